/*
 * Decides off the main thread whether to offer the more-apps page, then asks the user on the main
 * thread. doInBackground returns true only when today's date differs from the one stored in
 * default preferences and the network is available. onPostExecute then shows a yes/no dialog whose
 * yes starts MoreApps.
 */
package com.melvolio.universalnote;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.utils.Constants;
import com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Offers the more-apps page at most once a day, and only when the network is there.
 */
public class MoreApplicationHandler extends AsyncTask<Void, Void, Boolean> {

	private Activity activity;

	public MoreApplicationHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		if (!today.equals(sp.getString(Constants.KEY_SHOW_MORE_APPLICATION_DATE, ""))
				&& Utils.isNetworkAvailable(activity)) {
			// The date is stored before the dialog shows, so a declined offer still uses up the
			// day; with no network nothing is stored and the next run tries again.
			sp.edit().putString(Constants.KEY_SHOW_MORE_APPLICATION_DATE, today).commit();
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean show) {
		if (show) {
			Utils.showAlertDialogYesNo(activity, "Do you want to see more applications?",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							activity.startActivity(new Intent(activity, MoreApps.class));
						}
					}, null);
		}
	}
}
