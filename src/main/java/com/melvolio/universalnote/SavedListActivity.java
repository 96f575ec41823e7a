/*
 * Shows the notes stored in the database as a searchable list, ordered by newer or older, and
 * returns the tapped note to the calling screen. Every reload goes through sortList: it reads all
 * notes from DatabaseAccessor, sorts them with CustomComparator, wraps them in a fresh
 * NoteListAdapter and reapplies the current search text. Sort changes, an emptied search box and
 * row deletions all reload this way. The adapter keeps a full copy and a filtered copy of the
 * notes, and its filter swaps the filtered copy that the rows are drawn from. isDeleteBtnPressed
 * is shared by the header delete button, Back handling and each row to show or hide per-row delete
 * icons.
 */
package com.melvolio.universalnote;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.note.db.DatabaseAccessor;
import com.note.model.NoteData;
import com.utils.Constants;
import com.utils.CustomComparator;
import com.utils.MenuItemActions;
import com.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SavedListActivity extends Activity {

	public static final int AFTER_EDIT = 0;

	private LinearLayout fullContainer;
	private ImageView settingsBtn, deleteIvBtn;
	private EditText searchEdTxt;
	private RadioButton newerRadioBtn, olderRadioBtn;
	private ListView noteList;
	private ArrayList<NoteData> allNotes;
	private DatabaseAccessor dbAccessor;
	private NoteListAdapter adapter;
	private int keyboardHeight;
	/**
	 * True while delete mode is on: every row shows its delete icon, and Back leaves delete mode
	 * instead of closing the screen.
	 */
	private boolean isDeleteBtnPressed = false;
	/**
	 * Chosen order, true after the newer radio button and false after the older one; each sortList
	 * call from a listener reuses it.
	 */
	private boolean sortState = true;
	private InputMethodManager imm;
	String extr = Environment.getExternalStorageDirectory().toString();
	/**
	 * Folder under the external storage root; it ends with a slash so a file name can be appended
	 * directly.
	 */
	String path = extr + "/Universal_note/";
	static String url = "http://gallery.example/gallerybeta/#thumbs_container";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.savedlistscreen);

		// Views must be found before listeners are attached to them, so this order matters.
		initializeUI();
		defineClickListener();

		// The accessor must exist before sortList, which reads every note through it.
		dbAccessor = new DatabaseAccessor(this);
		allNotes = new ArrayList<NoteData>();
		// Starts on the newer order so the radio button matches sortState's initial true.
		newerRadioBtn.setChecked(true);
		sortList(sortState);

		// The settings button opens this context menu through openContextMenu in its click
		// listener.
		registerForContextMenu(settingsBtn);

		searchEdTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Non-empty text filters the current adapter; clearing the box reloads from the
				// database instead, and sortList's empty filter call shows every note again.
				if (s.toString().length() > 0) {

					adapter.getFilter().filter(s.toString());
				} else {
					sortList(sortState);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initializeUI() {
		imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		fullContainer = findViewById(R.id.fullContainer);
		settingsBtn = findViewById(R.id.imageView1);
		deleteIvBtn = findViewById(R.id.imageView2);
		newerRadioBtn = findViewById(R.id.radioButton1);
		olderRadioBtn = findViewById(R.id.radioButton2);
		noteList = findViewById(R.id.listView1);
		searchEdTxt = findViewById(R.id.editText1);
		imm.showSoftInput(searchEdTxt, InputMethodManager.SHOW_IMPLICIT);
	}

	private int keyboardPos = 0;

	private void defineClickListener() {
		settingsBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openContextMenu(v);
			}
		});

		newerRadioBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sortState = true;
				sortList(sortState);
				// sortList already built and set a new adapter; this second one takes the search
				// filter again.
				adapter = new NoteListAdapter(allNotes);
				noteList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				adapter.getFilter().filter(searchEdTxt.getText().toString());

			}
		});

		olderRadioBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sortState = false;
				sortList(sortState);
				adapter = new NoteListAdapter(allNotes);
				noteList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				adapter.getFilter().filter(searchEdTxt.getText().toString());

			}
		});

		deleteIvBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no notes, tapping does nothing and delete mode cannot be turned on.
				if (allNotes.size() > 0) {
					if (isDeleteBtnPressed) {
						isDeleteBtnPressed = false;
						deleteIvBtn.setImageResource(R.drawable.delete);

					} else {
						isDeleteBtnPressed = true;
						deleteIvBtn
								.setImageResource(R.drawable.delete_pressed);
					}
					// Forces every visible row through getView again so it picks up the new delete
					// icon visibility.
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.settings_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Items are matched by id; rating and more apps first check the network and show a toast
		// when offline.
		if (item.getItemId() == R.id.rate) {
			if (Utils.isNetworkAvailable(this)) {
				MenuItemActions.ratingApp(this);
			} else {
				Toast.makeText(this, "Oops..!! No internet connection",
						Toast.LENGTH_SHORT).show();
			}
		} else if (item.getItemId() == R.id.contactUs) {
			MenuItemActions.contactUs(this);
		} else if (item.getItemId() == R.id.shareapp) {
			MenuItemActions.shareApplication(this);

		} else if (item.getItemId() == R.id.moreapps) {

			if (Utils.isNetworkAvailable(SavedListActivity.this)) {

				Intent in = new Intent(SavedListActivity.this, MoreApps.class);
				startActivity(in);
			} else {
				Toast.makeText(this, "Oops..!! No internet connection",
						Toast.LENGTH_SHORT).show();
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Reloads, sorts and replaces the adapter, then reapplies the search text so an active search
	 * survives. Example: searching "milk" over three notes with two matches, deleting one match
	 * leaves one row shown.
	 */
	private void sortList(boolean isAccordingNewer) {

		// allNotes becomes a new list, so the previous adapter's copies no longer reflect the
		// database.
		allNotes = dbAccessor.getAllNotes();
		Collections.sort(allNotes, new CustomComparator(isAccordingNewer));
		adapter = new NoteListAdapter(allNotes);
		noteList.setAdapter(adapter);
		adapter.getFilter().filter(searchEdTxt.getText().toString());
	}

	@Override
	public void onBackPressed() {
		// In delete mode Back only leaves delete mode and redraws rows; otherwise RESULT_CANCELED
		// tells the caller no note was chosen.
		if (isDeleteBtnPressed) {
			isDeleteBtnPressed = false;
			deleteIvBtn.setImageResource(R.drawable.delete);
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		} else {
			setResult(RESULT_CANCELED);
			super.onBackPressed();

		}
	}

	/**
	 * Holds two copies: noteArr keeps every note it was built with, while noteArrToBeFiltered is
	 * what getCount, getItem and getView read and what the filter replaces.
	 */
	class NoteListAdapter extends ArrayAdapter<NoteData> {
		private ArrayList<NoteData> noteArr = new ArrayList<NoteData>();
		private ArrayList<NoteData> noteArrToBeFiltered = new ArrayList<NoteData>();
		private LayoutInflater inflater = null;

		private NoteListFilter filter;

		public NoteListAdapter(ArrayList<NoteData> _noteArr) {
			super(SavedListActivity.this.getApplicationContext(), R.layout.notelist_item, _noteArr);
			noteArr.addAll(_noteArr);
			noteArrToBeFiltered.addAll(_noteArr);
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Creates the filter up front so later getFilter calls reuse the same instance.
			getFilter();
		}

		@Override
		public int getCount() {
			return noteArrToBeFiltered.size();
		}

		@Override
		public NoteData getItem(int position) {
			return noteArrToBeFiltered.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the row position in the filtered list, not the note's database id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.notelist_item, null);
				holder.photoIv = convertView
						.findViewById(R.id.imageView1);
				holder.noteTv = convertView
						.findViewById(R.id.textView1);
				holder.deleteItemIv = convertView
						.findViewById(R.id.imageView2);
				// The holder is cached on the row so a recycled row skips the findViewById
				// lookups.
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			final NoteData note = noteArrToBeFiltered.get(position);

			holder.noteTv.setText(note.getNotetext());

			// When MainActivity's font map has an entry for Constants.DES_LANG the note text uses
			// that asset font, loaded again on each row bind.
			if (MainActivity.fontname.containsKey(Constants.DES_LANG)) {

				Typeface tf = Typeface.createFromAsset(getAssets(),
						MainActivity.fontname.get(Constants.DES_LANG));

				holder.noteTv.setTypeface(tf);
			}

			String imageFilePath = note.getImageFilePath();
			File thumbFile = new File(note.getThumb());
			// Falls back to the launcher icon when the note has no image path or its thumbnail
			// file is missing; otherwise the thumbnail is shown, not the full image.
			if (imageFilePath.equals("") || !thumbFile.exists()) {
				holder.photoIv.setImageResource(R.drawable.ic_launcher);
			} else {
				holder.photoIv.setImageURI(Uri.fromFile(thumbFile));
			}

			if (isDeleteBtnPressed) {
				holder.deleteItemIv.setVisibility(View.VISIBLE);
			} else {
				holder.deleteItemIv.setVisibility(View.GONE);
			}

			// Set on every bind so a recycled row deletes the note it currently shows, captured in
			// the final note above.
			holder.deleteItemIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dbAccessor.deleteNote(note.getId());
					// Reloads after the delete; when no notes remain, delete mode ends and the
					// header icon resets.
					sortList(sortState);
					if (allNotes.size() == 0) {
						isDeleteBtnPressed = false;
						deleteIvBtn.setImageResource(R.drawable.delete);
					}

				}
			});
			// The position indexes the filtered list, so during a search the tapped row maps to
			// the note it displays.
			noteList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					NoteData note = noteArrToBeFiltered
							.get(position);
					Intent intent = new Intent(SavedListActivity.this,
							MainActivity.class);

					intent.putExtra("id", note.getId());
					intent.putExtra("notetext", note.getNotetext());
					intent.putExtra("imagepath", note.getImageFilePath());
					intent.putExtra("thumb", note.getThumb());
					// The caller receives the note's id, text, image path and thumbnail through
					// these extras.
					setResult(RESULT_OK, intent);
					finish();

				}
			});

			return convertView;
		}

		private class NoteListFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String inputText = constraint.toString();

				FilterResults results = new FilterResults();

				// Each pass scans the full noteArr, so both narrowing and widening a search start
				// from every note. The test is a case-sensitive substring match: "Milk" matches
				// "Buy Milk" but not "buy milk".
				if (inputText != null && inputText.length() > 0) {
					ArrayList<NoteData> filteredNote = new ArrayList<NoteData>();

					int l = noteArr.size();
					NoteData ob;
					String noteText;
					for (int i = 0; i < l; i++) {
						ob = noteArr.get(i);
						noteText = ob.getNotetext();
						if (noteText.contains(inputText)) {
							filteredNote.add(ob);
						}
					}

					results.count = filteredNote.size();
					results.values = filteredNote;
				} else {
					synchronized (this) {
						// An empty constraint hands back noteArr itself, so the shown list and the
						// full list become the same object.
						results.values = noteArr;
						results.count = noteArr.size();
					}
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread after performFiltering; replacing this list changes what
				// getCount and getView report.
				noteArrToBeFiltered = (ArrayList<NoteData>) results.values;
				System.out.println(noteArrToBeFiltered.size());
				notifyDataSetChanged();
			}
		}

		class ViewHolder {
			ImageView photoIv, deleteItemIv;
			TextView noteTv;

		}

		@Override
		public Filter getFilter() {
			// Created once and reused for the adapter's lifetime.
			if (filter == null)
				filter = new NoteListFilter();
			return filter;
		}

	}

}
