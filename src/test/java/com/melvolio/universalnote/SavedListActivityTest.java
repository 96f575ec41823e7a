/*
 * Tests SavedListActivity opened from MainActivity's list button. It covers ordering by the time
 * in each note's id, filtering by search text, delete mode, back handling and the settings menu's
 * entries. Notes are written straight through DatabaseAccessor before the list opens, and shown
 * idles every looper so filter results have been published.
 */
package com.melvolio.universalnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.note.db.DatabaseAccessor;
import com.note.model.NoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SavedListActivityTest extends AppTest {

	private SavedListActivity openList() {
		MainActivity main = start();
		click(main, R.id.imageView5);
		SavedListActivity list = Robolectric.buildActivity(SavedListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
		return list;
	}

	/** The texts of the listed notes, once the search filter's thread is done. */
	private static List<String> shown(SavedListActivity list) {
		// Filtering runs on another looper, so all loopers are idled before the main one to let
		// the filter post its results.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		idle();
		ListAdapter adapter = ((ListView) list.findViewById(R.id.listView1)).getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((NoteData) adapter.getItem(i)).getNotetext());
		}
		return texts;
	}

	@Test
	public void listOrdersSearchesAndDeletesSavedNotes() {
		DatabaseAccessor db = new DatabaseAccessor(app);
		// The ids span two days; one has hour 9 with no leading zero, which the id pattern's k
		// field still parses.
		db.insertNoteInfo(new NoteData("31-12-2025_23_00_00", "old apple", "", ""));
		db.insertNoteInfo(new NoteData("01-01-2026_10_00_00", "new pear", "", ""));
		db.insertNoteInfo(new NoteData("01-01-2026_9_00_00", "mid apple", "", ""));
		SavedListActivity list = openList();
		// The default order is newest first, so the later day's 10 o'clock note leads and the
		// previous day's note comes last.
		assertEquals(Arrays.asList("new pear", "mid apple", "old apple"), shown(list));

		// The second radio button switches to oldest first.
		click(list, R.id.radioButton2);
		assertEquals(Arrays.asList("old apple", "mid apple", "new pear"), shown(list));

		editor(list).setText("apple");
		assertEquals(Arrays.asList("old apple", "mid apple"), shown(list));
		click(list, R.id.radioButton2);
		// Clicking the order that is already chosen leaves both the filter and the order as they
		// were.
		assertEquals(Arrays.asList("old apple", "mid apple"), shown(list));
		editor(list).setText("");
		assertEquals(3, shown(list).size());

		// Turns on delete mode, which shows the delete icon on each row.
		click(list, R.id.imageView2);
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		View first = rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView2);
		assertEquals(View.VISIBLE, first.getVisibility());
		// Deleting the top row, the oldest note, removes it from both the list and the database.
		first.performClick();
		assertEquals(Arrays.asList("mid apple", "new pear"), shown(list));
		assertEquals(2, notes().size());

		// The first back only leaves delete mode and hides the icons; a second back finishes.
		list.onBackPressed();
		assertFalse(list.isFinishing());
		assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.imageView2).getVisibility());
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}

	@Test
	public void settingsMenuRatesContactsSharesAndOpensMoreApps() {
		SavedListActivity list = openList();
		click(list, R.id.imageView1);
		choose("Rate");
		assertEquals("market://details?id=com.melvolio.universalnote",
				shadowOf(list).getNextStartedActivity().getDataString());

		click(list, R.id.imageView1);
		choose("Contact us");
		Intent email = shadowOf(list).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:contact@example.com", email.getDataString());

		click(list, R.id.imageView1);
		choose("Share app");
		Intent share = shadowOf(list).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.melvolio.universalnote",
				share.getStringExtra(Intent.EXTRA_TEXT));

		click(list, R.id.imageView1);
		choose("More apps");
		assertEquals(MoreApps.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		// With no active network, More apps shows a toast instead of starting MoreApps.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		click(list, R.id.imageView1);
		choose("More apps");
		assertEquals("Oops..!! No internet connection", ShadowToast.getTextOfLatestToast());
	}
}
