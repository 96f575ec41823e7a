/*
 * Sorts notes by their date-time keys with CustomComparator, whose true flag gives newest first
 * and false oldest first.
 */
package com.utils;

import static org.junit.Assert.assertEquals;

import com.note.model.NoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CustomComparatorTest {

	@Test
	public void ordersByTimeAcrossTheYearAndAtMidnightWhereTheHourIs24() {
		NoteData lastOf2025 = new NoteData("31-12-2025_23_59_59", "", "", "");
		// Hour 24 sorts as the first hour of its day, between 2025's last second and 1 am, and the
		// year outweighs the day field.
		NoteData midnight = new NoteData("01-01-2026_24_00_05", "", "", "");
		NoteData oneAm = new NoteData("01-01-2026_1_00_00", "", "", "");
		List<NoteData> notes = new ArrayList<NoteData>(Arrays.asList(midnight, lastOf2025, oneAm));

		Collections.sort(notes, new CustomComparator(true));
		assertEquals(Arrays.asList(oneAm, midnight, lastOf2025), notes);

		Collections.sort(notes, new CustomComparator(false));
		assertEquals(Arrays.asList(lastOf2025, midnight, oneAm), notes);
	}
}
