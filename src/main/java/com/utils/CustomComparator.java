package com.utils;

import com.note.model.NoteData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders notes by the time in their id (the pattern of Utils.getCurrentTime), newest first when
 * isAccordingNewer is true. Hour 24 of that pattern parses as midnight of the same day.
 */
public class CustomComparator implements Comparator<NoteData> {

	private boolean isAccordingNewer;
	/**
	 * The one-letter hour field takes one or two digits, so an hour written 9 parses the same as
	 * 09.
	 */
	private SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy_k_mm_ss");

	public CustomComparator(boolean isAccordingNewer) {
		this.isAccordingNewer = isAccordingNewer;
	}

	@Override
	public int compare(NoteData lhs, NoteData rhs) {
		// Ids are compared as times, not strings; day-first strings would sort across months and
		// years wrongly.
		try {
			Date left = sf.parse(lhs.getId());
			Date right = sf.parse(rhs.getId());
			return isAccordingNewer ? right.compareTo(left) : left.compareTo(right);
		} catch (ParseException e) {
			e.printStackTrace();
			// An id that does not parse compares equal to anything.
			return 0;
		}
	}
}
