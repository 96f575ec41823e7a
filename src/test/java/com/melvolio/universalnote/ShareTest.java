/*
 * Drives MainActivity's share features through AppTest's helpers under Robolectric and checks the
 * intents started, the toasts shown and the dialogs opened. getNextStartedActivity takes each
 * intent off the queue, so every assertion reads the intent from the action just performed.
 */
package com.melvolio.universalnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.note.socialshare.TwitterConnect;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

	/**
	 * A long click on the share view opens the per-app menu, while a plain click on the same view
	 * opens the five-row list dialog.
	 */
	private static void shareVia(MainActivity main, String app) {
		main.findViewById(R.id.imageView10).performLongClick();
		idle();
		choose(app);
	}

	private static String startedClass(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void shareListRowsShowTheirIconsAndRunTheirActions() {
		MainActivity main = start();
		type(main, "hello");
		click(main, R.id.imageView10);
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// Rows are built with getView and clicked outside the list, which still runs their
		// actions: row 0 opens a five-entry alert, row 2 the store page for the app's own package,
		// row 3 the security policy and row 4 a chooser.
		assertEquals(5, rows.getAdapter().getCount());
		View more = rows.getAdapter().getView(1, null, rows);
		assertEquals(R.drawable.more, shadowOf(((ImageView) more.findViewById(R.id.imageView1))
				.getDrawable()).getCreatedFromResId());

		rows.getAdapter().getView(0, null, rows).performClick();
		idle();
		assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		more.performClick();
		assertEquals(MoreApps.class.getName(), startedClass(main));
		rows.getAdapter().getView(2, null, rows).performClick();
		assertEquals("market://details?id=com.melvolio.universalnote",
				shadowOf(main).getNextStartedActivity().getDataString());
		rows.getAdapter().getView(3, null, rows).performClick();
		assertEquals(Security_policy.class.getName(), startedClass(main));
		rows.getAdapter().getView(4, null, rows).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void shareMenuHandsTheNoteToEachApp() throws Exception {
		// The image path is written to the preferences before start(), so it is already set when
		// the activity is created.
		String image = image(40, 20);
		prefs().edit().putString("imagepath", image).commit();
		MainActivity main = start();
		// With the editor empty, each of the five apps answers with the same toast.
		for (String app : new String[] { "Facebook", "Twitter", "WhatsApp", "Message", "Email" }) {
			shareVia(main, app);
			assertEquals("Please enter some texts", ShadowToast.getTextOfLatestToast());
		}
		type(main, "hello");

		shareVia(main, "Facebook");
		Intent facebook = shadowOf(main).getNextStartedActivity();
		assertEquals("com.facebook.katana", facebook.getPackage());
		assertEquals("hello", facebook.getStringExtra(Intent.EXTRA_TEXT));

		shareVia(main, "Twitter");
		// Twitter is reached through TwitterConnect: the intent that main starts is used to build
		// that activity, which then starts the Twitter app with the text and the image and
		// finishes itself.
		TwitterConnect twitter = Robolectric.buildActivity(TwitterConnect.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		Intent tweet = shadowOf(twitter).getNextStartedActivity();
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals("hello", tweet.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(new File(image)), tweet.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(twitter.isFinishing());

		// WhatsApp asks for text or image: text goes straight to the app, while the image is
		// wrapped as EXTRA_INTENT inside another intent.
		shareVia(main, "WhatsApp");
		choose("Text");
		Intent whatsapp = shadowOf(main).getNextStartedActivity();
		assertEquals("com.whatsapp", whatsapp.getPackage());
		assertEquals("hello", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
		shareVia(main, "WhatsApp");
		choose("Image");
		assertEquals(Uri.fromFile(new File(image)), ((Intent) shadowOf(main)
				.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
				.getParcelableExtra(Intent.EXTRA_STREAM));

		shareVia(main, "Message");
		assertEquals("hello", shadowOf(main).getNextStartedActivity()
				.getStringExtra(Intent.EXTRA_TEXT));

		shareVia(main, "Email");
		// Email also arrives wrapped, and it carries both the text and the image file.
		Intent email = shadowOf(main).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("hello", email.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(new File(image)), email.getParcelableExtra(Intent.EXTRA_STREAM));

		// With no active network, the three online apps show a warning toast; Message and Email
		// are not checked offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		for (String app : new String[] { "Facebook", "Twitter", "WhatsApp" }) {
			shareVia(main, app);
			assertEquals("Please enable your internet", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void moreAppsIsOfferedOnTheFirstStartOfADayOnly() {
		MainActivity main = start();
		assertEquals("Do you want to see more applications?", latestMessage());
		// Accepting the prompt starts MoreApps, whose content view's first child is a WebView that
		// loads SavedListActivity.url.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE)
				.performClick();
		MoreApps more = Robolectric.buildActivity(MoreApps.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		WebView page = (WebView) ((ViewGroup) more.findViewById(android.R.id.content))
				.getChildAt(0);
		assertEquals(SavedListActivity.url, shadowOf(page).getLastLoadedUrl());
		// Shown dialogs are counted before a second start; that start adds none, so the prompt is
		// not repeated.
		int dialogs = ShadowDialog.getShownDialogs().size();

		start();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}
}
