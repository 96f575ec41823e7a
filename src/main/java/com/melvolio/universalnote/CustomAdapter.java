/*
 * Backs a list of labelled rows, pairing names[i] with icons[i] by index. getView builds each row
 * and attaches a tap handler that picks its action by comparing the row's label with fixed
 * strings. The label decides whether the handler opens the activity's context menu on the share
 * icon, starts MoreApps when the network is up, or hands off to the MenuItemActions and Utils
 * helpers. A label that matches none of the strings does nothing when tapped.
 */
package com.melvolio.universalnote;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.MenuItemActions;
import com.utils.Utils;

/**
 * The rows of the share dialog: a name and its icon each, and the action that a tap runs.
 */
public class CustomAdapter extends BaseAdapter {

	private MainActivity activity;
	private String[] names;
	private int[] icons;

	/**
	 * getCount counts names only, but getView reads icons at the same index, so icons must be at
	 * least as long as names.
	 */
	public CustomAdapter(MainActivity activity, String[] names, int[] icons) {
		this.activity = activity;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call instead of using convertView, so each call also
		// attaches a fresh listener.
		View row = LayoutInflater.from(activity).inflate(R.layout.listview_row, parent, false);
		((TextView) row.findViewById(R.id.textView1)).setText(names[position]);
		((ImageView) row.findViewById(R.id.imageView1)).setImageResource(icons[position]);
		final String name = names[position];
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Matching is on the exact displayed text, so a changed label in the names array
				// leaves its row with no action.
				if (name.equals("Share Text")) {
					activity.openContextMenu(activity.findViewById(R.id.imageView10));
				} else if (name.equals("Other Apps")) {
					if (Utils.isNetworkAvailable(activity)) {
						activity.startActivity(new Intent(activity, MoreApps.class));
					} else {
						Toast.makeText(activity, "Oops..!! No internet connection",
								Toast.LENGTH_SHORT).show();
					}
				} else if (name.equals("Rate")) {
					MenuItemActions.ratingApp(activity);
				} else if (name.equals("Privacy Policy")) {
					Utils.loadPolicy(activity, "file:///android_res/raw/policy.html");
				} else if (name.equals("Share App")) {
					MenuItemActions.shareApplication(activity);
				}
			}
		});
		return row;
	}
}
