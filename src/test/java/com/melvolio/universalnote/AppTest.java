/*
 * Base for the Robolectric tests. Each test runs against a local HTTP server from
 * InputToolsServer, whose address replaces Constants.INPUT_TOOLS_URL, and AsyncTasks run at once
 * on the calling thread. Subclasses launch MainActivity through start and drive views with type
 * and click, which idle the main looper after each action. They read results from dialogs, visible
 * suggestion buttons and the database.
 */
package com.melvolio.universalnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.note.db.DatabaseAccessor;
import com.note.model.NoteData;
import com.sun.net.httpserver.HttpServer;
import com.utils.Constants;

import inputtools.InputToolsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as the launcher does, against the input-tools stand-in on 127.0.0.1, with its
 * background tasks run in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public abstract class AppTest {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected ActivityController<MainActivity> controller;
	private HttpServer server;

	@Before
	public void startStandIn() throws Exception {
		// With Runnable::run, each AsyncTask runs where it is executed, so its result is in place
		// when idle returns; a test may override this again before start.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system pick a free port, which is then read back to build the request
		// URL.
		server = InputToolsServer.start(0);
		Constants.INPUT_TOOLS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/request";
	}

	@After
	public void stopStandIn() {
		// Stopping with zero delay frees the port at once; the URL field keeps its value until the
		// next test sets it again.
		server.stop(0);
	}

	protected MainActivity start() {
		// Uses the package's launch intent so MainActivity receives the same intent it would get
		// from the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup drives create, start and resume; idle then runs whatever those steps posted to the
		// main looper.
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		idle();
		return controller.get();
	}

	protected SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Writes a blank PNG of that size and returns its path. */
	protected String image(int width, int height) throws Exception {
		File file = File.createTempFile("photo", ".png", app.getFilesDir());
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(
				Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static EditText editor(Activity activity) {
		return (EditText) activity.findViewById(R.id.editText1);
	}

	protected static void type(Activity activity, String text) {
		editor(activity).append(text);
		idle();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The texts of the suggestion buttons that are shown. */
	protected static List<String> suggestions(Activity activity) {
		List<String> shown = new ArrayList<String>();
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4,
				R.id.button5 }) {
			TextView button = (TextView) activity.findViewById(id);
			if (button.getVisibility() == View.VISIBLE) {
				shown.add(button.getText().toString());
			}
		}
		return shown;
	}

	/** The message of the dialog shown last. */
	protected static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps the item of that title in the open menu or list dialog. */
	protected static void choose(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		// Matches on each item's toString and stops at the first match, so a repeated title always
		// picks the earlier item; with no match the test fails.
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItem(i).toString().equals(title)) {
				shadowOf(dialog).clickOnItem(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no item " + title);
	}

	protected ArrayList<NoteData> notes() {
		// A new accessor reads the same notes.db the app writes, so tests see rows exactly as
		// stored.
		return new DatabaseAccessor(app).getAllNotes();
	}
}
