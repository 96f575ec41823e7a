/*
 * Wraps one writable SQLite connection to the notes table, opened in the constructor and released
 * by closeDB. toValues maps a note to a row, and getAllNotes maps rows back by column position.
 * Update and delete find their rows by the text id column.
 */
package com.note.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.note.model.NoteData;
import com.utils.Constants;

import java.util.ArrayList;

public class DatabaseAccessor {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public DatabaseAccessor(Context context) {
		dbHelper = new DatabaseHelper(context);
		db = dbHelper.getWritableDatabase();
	}

	public void createDataTable() {
		db.execSQL(DatabaseHelper.CREATE_TABLE_NOTES);
	}

	private ContentValues toValues(NoteData note) {
		ContentValues values = new ContentValues();
		values.put(Constants.ID, note.getId());
		values.put(Constants.NOTETEXT, note.getNotetext());
		values.put(Constants.IMAGEPATH, note.getImageFilePath());
		values.put(Constants.THUMB, note.getThumb());
		return values;
	}

	public void insertNoteInfo(NoteData note) {
		// The table definition puts no key on the id column, so inserting a note whose id already
		// exists adds a second row rather than replacing it.
		db.insert(DatabaseHelper.TABLE_NOTES, null, toValues(note));
	}

	/**
	 * The row of the given id takes all the new values, its new id included.
	 */
	public void updateNoteInfo(NoteData note, String id) {
		db.update(DatabaseHelper.TABLE_NOTES, toValues(note), Constants.ID + " = ?",
				new String[] { id });
	}

	public ArrayList<NoteData> getAllNotes() {
		ArrayList<NoteData> notes = new ArrayList<NoteData>();
		Cursor cursor = db.query(DatabaseHelper.TABLE_NOTES, new String[] { Constants.ID,
				Constants.NOTETEXT, Constants.IMAGEPATH, Constants.THUMB }, null, null, null,
				null, null);
		// Columns are read by index in the order of the projection above, which matches the
		// NoteData constructor's argument order.
		while (cursor.moveToNext()) {
			notes.add(new NoteData(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3)));
		}
		cursor.close();
		return notes;
	}

	public void deleteNote(String id) {
		db.delete(DatabaseHelper.TABLE_NOTES, Constants.ID + " = ?", new String[] { id });
	}

	public void closeDB() {
		dbHelper.close();
	}
}
