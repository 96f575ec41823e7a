/*
 * Covers MainActivity's editor lifecycle: what a first start shows, how a draft left by back
 * returns, and saving and clearing. It also follows a saved note opened from the list and then
 * updated. Outcomes are read from toasts, dialogs, the editor text and notes().
 */
package com.melvolio.universalnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.note.model.NoteData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	@Test
	public void firstStartShowsInstructionsOverTheEmptyEditor() {
		MainActivity main = start();

		assertEquals("Write in English, get output in your native language",
				editor(main).getHint().toString());
		assertEquals("", editor(main).getText().toString());
		assertEquals("Bangla", ((Spinner) main.findViewById(R.id.spinner1)).getSelectedItem());
		// The instructions dialog is the first dialog shown on a first start.
		AlertDialog instructions = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Bangla Note", shadowOf(instructions).getTitle().toString());
		assertEquals(main.getString(R.string.instruction), shadowOf(instructions).getMessage());
		// With no ad available in the test host, the first log under TAG reports the failed ad
		// load.
		assertEquals("Failed to load ad : no fill", ShadowLog.getLogsForTag("TAG").get(0).msg);
	}

	@Test
	public void draftLeftByBackIsInTheEditorOnTheNextStartWithoutInstructions() {
		MainActivity main = start();
		type(main, "draft");
		main.onBackPressed();
		// Counts the dialogs so far, so the test can show that the second start adds none.
		int dialogs = ShadowDialog.getShownDialogs().size();

		MainActivity again = start();

		assertEquals("draft", editor(again).getText().toString());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void saveStoresTheTypedNoteAndClearEmptiesEditorAndImage() throws Exception {
		prefs().edit().putString("imagepath", image(40, 20)).commit();
		MainActivity main = start();
		ImageView preview = (ImageView) main.findViewById(R.id.imageView1);
		// Clear removes the image restored from the imagepath preference even while the editor is
		// empty.
		click(main, R.id.imageView8);
		assertNull(preview.getDrawable());

		// Saving an empty editor is refused with a toast and writes no row.
		click(main, R.id.imageView9);
		assertEquals("Please put some text in the note", ShadowToast.getTextOfLatestToast());
		assertEquals(0, notes().size());

		type(main, "hello");
		click(main, R.id.imageView9);

		assertEquals("Note is inserted successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("", editor(main).getText().toString());
		NoteData note = notes().get(0);
		assertEquals("hello", note.getNotetext());
		assertEquals("", note.getImageFilePath());
	}

	@Test
	public void saveBeforeTheDatabaseTaskHasRunStillStoresTheNote() {
		List<Runnable> notYetRun = new ArrayList<Runnable>();
		// Queues tasks instead of running them, so the save happens before any background database
		// work has run.
		ShadowPausedAsyncTask.overrideExecutor(notYetRun::add);
		MainActivity main = start();
		type(main, "early");
		click(main, R.id.imageView9);

		assertEquals("Note is inserted successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("early", notes().get(0).getNotetext());
	}

	@Test
	public void openedNoteAsksBeforeDiscardAndIsUpdatedOnSave() {
		MainActivity main = start();
		type(main, "first");
		click(main, R.id.imageView9);
		click(main, R.id.imageView5);
		Intent toList = shadowOf(main).getNextStartedActivity();
		SavedListActivity list = Robolectric.buildActivity(SavedListActivity.class, toList)
				.setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		// Clicking row 0 makes the list set its result, which is then handed to MainActivity as if
		// the list had finished.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		shadowOf(main).receiveResult(toList, shadowOf(list).getResultCode(),
				shadowOf(list).getResultIntent());
		idle();
		assertEquals("first", editor(main).getText().toString());

		click(main, R.id.imageView5);
		assertEquals("Do you want to discard the change?", latestMessage());
		// Dismissing is neither yes nor no, so the opened note stays; back then asks the same
		// question instead of finishing.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		main.onBackPressed();
		assertEquals("Do you want to discard the change?", latestMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(false, main.isFinishing());

		type(main, " more");
		click(main, R.id.imageView9);

		assertEquals("Note is updated successfully", ShadowToast.getTextOfLatestToast());
		// Saving an opened note updates its row rather than adding one, so there is still exactly
		// one note.
		assertEquals(1, notes().size());
		assertEquals("first more", notes().get(0).getNotetext());
	}
}
