/*
 * Static helpers that start outside screens: rating passes the package name to Utils.gotoLink, and
 * sharing passes the app name to Utils.sendViaIntent. Contact opens a chooser for a mailto intent
 * with the app name as subject.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvolio.universalnote.R;

public class MenuItemActions {

	public static void ratingApp(Context context) {
		Utils.gotoLink(context, context.getPackageName());
	}

	public static void shareApplication(Context context) {
		Utils.sendViaIntent(context.getString(R.string.app_name), context);
	}

	public static void contactUs(Context context) {
		Intent email = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + context.getString(R.string.contact_email)));
		email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		context.startActivity(Intent.createChooser(email, "Contact us"));
	}
}
