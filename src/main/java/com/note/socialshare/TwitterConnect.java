/*
 * Reads the note text and image path from default preferences under the twitterNote and
 * twitterImage keys. It builds one ACTION_SEND intent limited to a single package, starts it, and
 * finishes at once so the activity never stays on screen.
 */
package com.note.socialshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;

/**
 * Hands the note that MainActivity stored, and its image when there is one, to the Twitter app.
 */
public class TwitterConnect extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String note = sp.getString("twitterNote", "");
		String image = sp.getString("twitterImage", "");

		Intent twitterIntent = new Intent(Intent.ACTION_SEND);
		twitterIntent.setType("text/plain");
		twitterIntent.setPackage("com.twitter.android");
		twitterIntent.putExtra(Intent.EXTRA_TEXT, note);
		// An empty stored path sends text only; any other value switches the type to images and
		// attaches a file URI alongside the text.
		if (image.length() > 0) {
			twitterIntent.setType("image/*");
			twitterIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
		}
		try {
			startActivity(twitterIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Twitter is not installed", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
