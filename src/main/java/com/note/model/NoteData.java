package com.note.model;

/**
 * One saved note. The id is the time string of Utils.getCurrentTime() when the note was saved.
 */
public class NoteData {

	private String id;
	private String notetext;
	private String imageFilePath;
	private String thumb;

	/**
	 * Argument order matches the table's columns: id, text, image path, thumb. Nothing here checks
	 * for null or empty values.
	 */
	public NoteData(String id, String notetext, String imageFilePath, String thumb) {
		this.id = id;
		this.notetext = notetext;
		this.imageFilePath = imageFilePath;
		this.thumb = thumb;
	}

	public String getId() {
		return id;
	}

	public String getNotetext() {
		return notetext;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public String getThumb() {
		return thumb;
	}
}
