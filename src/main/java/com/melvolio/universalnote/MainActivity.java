/*
 * Runs a single-screen note editor that turns English-typed words into suggestions in a chosen
 * target language, saves notes to a local database, attaches a photo and shares the text through
 * other apps. Each text change takes the word after the last space and sends it to an online
 * input-tools service in an AsyncTask. The JSON reply fills up to five suggestion buttons, and
 * tapping one replaces that word in the editor. The current note lives in the fields id, notetext,
 * imageFilePath and thumbPath: an empty id means a new note, and a non-empty one means a note
 * opened from the saved list that the next save will update. Camera and gallery results pass
 * through a rotation screen before the preview is shown. Default SharedPreferences carry the
 * draft, the language choice, the editor height and an image-removal signal between the handlers.
 */
package com.melvolio.universalnote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.note.adapter.MySpinnerAdapter;
import com.note.db.DatabaseAccessor;
import com.note.db.DatabaseHelper;
import com.note.model.NoteData;
import com.note.socialshare.TwitterConnect;
import com.utils.Constants;
import com.utils.JavaScriptHandler;
import com.utils.LanguageCode;
import com.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the click listener for the toolbar and suggestion buttons, and as the preference
 * listener that reacts to the "pref" and "size" keys this class writes.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		SharedPreferences.OnSharedPreferenceChangeListener {

	private Activity activity;
	private RelativeLayout upperView;
	private LinearLayout fullContainer;
	
	private int maxHeight;
	/**
	 * Height of the visible window area above the soft keyboard, recomputed on every global layout
	 * pass; 400 is only its value before the first pass.
	 */
	private int topViewHeight = 400;
	int screenHeight;
	
	public Typeface tf;
	/**
	 * These three are static, so every instance of the activity shares the current note's text,
	 * image path and thumbnail path; OnClickClearBtn resets all three to empty.
	 */
	static String notetext = "";
	static String imageFilePath = "";
	static String thumbPath = "";
	private String avroSuggestion = "";
	private String prevAvroSug;
	private String msg;

	private ImageView settingIvBtn;
	private ImageView saveIvBtn;
	private ImageView shareIvBtn;
	private ImageView attachPicIvBtn;
	private ImageView savedListIvBtn;
	private ImageView previewIv;
	
	private EditText diaryEDTTXT;
	private TextView tv;

	/**
	 * Request codes for startActivityForResult. onActivityResult branches on them, and both
	 * TAKE_PHOTO and PICK_IMAGE lead on to EDIT_ROTATION.
	 */
	public static final int TAKE_PHOTO = 0;
	public static final int PICK_IMAGE = 1;
	public static final int EDIT_ROTATION = 2;
	public static final int OPEN_LIST = 3;
	
	private HorizontalScrollView suggScrollView;
	private Button sugg1;
	private Button sugg2;
	private Button sugg3;
	private Button sugg4;
	private Button sugg5;
	private Spinner suggSelectionSpinner;

	private String[] sugs = null;
	/**
	 * Filled by javascriptCallFinished from a comma-separated string and read on the UI thread to
	 * label the buttons.
	 */
	private ArrayList<String> sugsTemp = null;

	private WebView webView;

	private Bitmap thumbonilBM;
	private Bitmap previewBM;

	/**
	 * Mirror of the editor's full text, refreshed on every text change and rewritten when a
	 * suggestion is applied.
	 */
	String alltext;
	private int charCount;

	String[] words;
	String lastToken;

	String suggestionLang;

	String suggestionWord;
	private boolean isEnableNetMsgShown;
	/**
	 * Index in alltext where the word being typed begins. getLastWord sets it, and a suggestion
	 * tap uses it to cut the text.
	 */
	int startWord;
	/**
	 * Database id of the note opened from the saved list. Empty means the editor holds a new note,
	 * and that decides insert versus update and whether leaving asks to discard.
	 */
	String id = "";
	String timestamp = "";
	private DatabaseHelper dbHelper;
	/**
	 * Set either by the background task in onCreate or lazily by a save, whichever comes first;
	 * onDestroy closes it only if it exists.
	 */
	private DatabaseAccessor databaseAccesor = null;
	private SharedPreferences sp;
	private InterstitialAd mInterstitial;
	private AdRequest adRequest;
	private Timer timer;
	private TimerTask tt;
	/**
	 * Maps a language code to an asset font file. Only languages listed here switch the typeface;
	 * any other language keeps whatever tf was last set.
	 */
	public static final HashMap<String, String> fontname = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		activity = this;
		
		Utils.showAdvertisement(activity);
		
		// From Honeycomb on, execute() runs AsyncTasks one after another, so the thread pool
		// executor lets this task run alongside the others; older versions use plain execute.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			new MoreApplicationHandler(this)
			.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			new MoreApplicationHandler(this).execute();
		}
		
		// Runs before initializeUI so the language defaults are in preferences before they are
		// read near the end of onCreate. It fetches its own preference handle because the field sp
		// is not assigned yet.
		configureFirstTime();
		
		
		createFontMap();

		Constants.ACTIVITY = "MainActivity";
		Constants.ISAPPALIVE = true;
		// initializeUI assigns sp, so it must run before showInstruction and every sp read below.
		initializeUI();
		showInstruction();

		sp.getInt("OpenCount", 0);

		registerForContextMenu(attachPicIvBtn);
		registerForContextMenu(shareIvBtn);

		// Restores the draft text and image path that saveDataInPreference stored when the user
		// last left the editor.
		notetext = sp.getString("notetext", "");
		imageFilePath = sp.getString("imagepath", "");

		diaryEDTTXT.setText(notetext);
		diaryEDTTXT.setSelection(notetext.length());

		alltext = notetext;

		// A restored image path also needs its thumbnail path recomputed before the preview is
		// shown.
		if (imageFilePath.length() > 0) {
			thumbPath = Utils.getThumbBitmapPath(imageFilePath);
			showAttachedImage();
		}

		// databaseAccesor stays null until this background task finishes, unless a save opens it
		// first. The finally block creates it and its table even when manageDatabase throws.
		new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				try {
					DatabaseHelper.manageDatabase(activity, false);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					databaseAccesor = new DatabaseAccessor(activity);
					databaseAccesor.createDataTable();
				}
				return null;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			};

		}.execute();

		// Position 2 and code "bn" are the fallbacks, matching what configureFirstTime writes on
		// first run.
		Constants.DES_LANG_POS = sp.getInt(Constants.SP_DES_LANG_POS, 2);
		Constants.DES_LANG = sp.getString(Constants.SP_DES_LANG, "bn");

		suggSelectionSpinner.setSelection(Constants.DES_LANG_POS);

		charCount = 16;
		startWord = 0;
		
		diaryEDTTXT.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change re-reads the whole text, finds the trailing word and starts a new
				// suggestion request, so every keystroke fires one network call.
				alltext = diaryEDTTXT.getText().toString();

				String lastword = getLastWord(alltext);
				showSuggestions(lastword);

				// isEnableNetMsgShown limits the no-network toast to once, until onResume clears
				// the flag.
				if (!isEnableNetMsgShown
						&& !Utils.isNetworkAvailable(activity)) {
					showToast("Net connection required to use online phonetic Keyboard");
					isEnableNetMsgShown = true;
				}

				if(s.toString().length() > 0){
					System.out.println(s.toString().charAt(s.length() - 1));
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				
			}
			
		});

		previewIv.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

				dialogBuilder.setMessage("Do you want to delete the attached image?");
				dialogBuilder.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								previewIv.setImageBitmap(null);
								// Android notifies preference listeners only when a stored value
								// actually changes, and a fresh random value almost always differs
								// from the old one. The change runs onSharedPreferenceChanged,
								// which clears imageFilePath and thumbPath; the line above has
								// already cleared the view.
								sp.edit().putInt("pref", (new Random()).nextInt()).commit();
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						AlertDialog alertDialog = dialogBuilder.create();
						alertDialog.show();
				
				return false;
			}
		});

	}

	/**
	 * Writes the default target language (position 2, code "bn") once. The ISFIRST_AFTERUPDATE
	 * flag is set to false in the same commit, so later launches skip this.
	 */
	private void configureFirstTime() {

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(activity);
		Editor editor = sp.edit();

		boolean isFirst_afterUpdate = sp.getBoolean("ISFIRST_AFTERUPDATE",
				true);

		if (isFirst_afterUpdate) {
			editor.putBoolean("ISFIRST_AFTERUPDATE", false);
			editor.putInt(Constants.SP_DES_LANG_POS, 2);
			editor.putString(Constants.SP_DES_LANG, "bn");
			editor.commit();
		}
	}

	/**
	 * Fills the static font map; repeated calls just overwrite the same three entries.
	 */
	private void createFontMap() {

		fontname.put("gu", "Lohit-Gujarati.ttf");
		fontname.put("pa", "Lohit-Punjabi.ttf");
		fontname.put("si", "sinhalese.ttf");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-arms the one-time no-network toast each time the activity returns to the foreground.
		isEnableNetMsgShown = false;
	}

	/**
	 * Shows the instruction dialog only on the first run. The flag is committed before the dialog
	 * appears, so the dialog won't return even if the app is closed while it is open.
	 */
	private void showInstruction() {
		boolean isFirstRun = sp.getBoolean("ISFIRSTRUN", true);

		if (isFirstRun) {
			sp.edit().putBoolean("ISFIRSTRUN", false).commit();

			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("Bangla Note")
					.setMessage(
							getResources().getString(R.string.instruction))
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			dialog.create();

			dialog.show();
		}
	}

	/**
	 * Saves the language position and code from Constants so onCreate can restore the spinner; the
	 * spinner listener itself saves only the code.
	 */
	protected void onStop() {
		Editor editor = sp.edit();
		editor.putInt(Constants.SP_DES_LANG_POS, Constants.DES_LANG_POS);
		editor.putString(Constants.SP_DES_LANG, Constants.DES_LANG);
		editor.commit();
		super.onStop();
	}

	protected void onDestroy() {
		// Releases the database only if the background task or a save opened it. Cancelling timer
		// stops the last scheduled ad reload from calling loadAdmobAd after the activity is gone.
		if (databaseAccesor != null) {
			databaseAccesor.closeDB();
		}
		Constants.ACTIVITY = "none";

		if (timer != null) {
			timer.cancel();
		}

		super.onDestroy();
	};

	/**
	 * Runs the same database setup as the background task in onCreate, but synchronously and
	 * without creating databaseAccesor; any failure is only logged.
	 */
	private void handleDatabase() {
		try {
			DatabaseHelper.manageDatabase(activity, false);
		} catch (Exception e) {
			Log.d("DREG", e.toString());
		}
	}

	/**
	 * Takes everything after the last space. For "ami tomake", lastIndexOf(" ") is 3, the word is
	 * "tomake" and startWord becomes 4. For "ami " the word is empty and startWord is 4, the text
	 * length. For "" both are empty and 0. Newlines are not separators, so "ami\ntumi" counts as
	 * one word.
	 */
	private String getLastWord(String str) {
		String lastWord = str.substring(str.lastIndexOf(" ") + 1);
		startWord = str.lastIndexOf(lastWord);
		System.out.println("startword: " + startWord);
		return lastWord;
	}

	private void showSuggestions(String lastWord) {
		// Uses the target language in Constants.DES_LANG, which the spinner keeps up to date.
		fetchSuggestions(lastWord, Constants.DES_LANG);
	}

	@Override
	public void onClick(View v) {
		// imageView8 clears the editor, imageView9 saves, imageView4 opens the attach menu and
		// imageView5 opens the saved list. The share button has its own listener and is not
		// checked here.
		if (v.getId() == R.id.imageView8) {
			OnClickClearBtn();
		} else if (v.getId() == R.id.imageView9) {
			OnClickSaveNoteBtn();
		} else if (v.getId() == R.id.imageView4) {
			OnClickAttachBtn(v);
		} else if(v.getId() == R.id.imageView5){
			OnClickSavedListBtn();
		} else if (v.getId() == R.id.button1 || v.getId() == R.id.button2
				|| v.getId() == R.id.button3 || v.getId() == R.id.button4
				|| v.getId() == R.id.button5) {
			// Replace the word being typed with the chosen suggestion
			alltext = alltext.substring(0, startWord) + ((Button) v).getText().toString() + " ";
			// Example: with alltext "ami tomak" and startWord 4, tapping a button labelled X gives
			// "ami X ". The trailing space makes the next getLastWord return an empty word.
			diaryEDTTXT.setText(alltext);
			diaryEDTTXT.setSelection(alltext.length());
			// setText has already fired the TextWatcher, which recomputed startWord. This sets it
			// to the end of the text, which is also where an empty last word starts.
			startWord = alltext.length();
		}

	}

	public void initializeUI() {
		
		// sp is assigned here, so this method must run before any other use of the field.
		sp = PreferenceManager.getDefaultSharedPreferences(activity);
		
		fullContainer = findViewById(R.id.fullContainer);
		upperView = findViewById(R.id.upperView);
		
		// The editor area height comes from the stored "size", or 400 pixels until the layout
		// listener below stores a measured height.
		upperView.getLayoutParams().height = sp.getInt("size", 400);
		suggSelectionSpinner = findViewById(R.id.spinner1);

		MySpinnerAdapter adapter = new MySpinnerAdapter(this);
		suggSelectionSpinner.setAdapter(adapter);

		suggSelectionSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// The spinner position indexes LanguageCode.LANG_CODE directly, so the
						// adapter's item order has to match that array.
						Constants.DES_LANG = LanguageCode.LANG_CODE[position];
						Constants.DES_LANG_POS = position;

						// Only languages in fontname load a new typeface; for any other language,
						// tf and the fonts already set stay as they were.
						if (fontname.containsKey(Constants.DES_LANG)) {
							String font = fontname.get(Constants.DES_LANG);
							tf = Typeface.createFromAsset(getAssets(), font);
							setFont();
						}

						// Only the code is saved here; onStop saves the position.
						sp.edit()
								.putString(Constants.SP_DES_LANG, Constants.DES_LANG)
								.commit();
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		diaryEDTTXT = findViewById(R.id.editText1);
		diaryEDTTXT
				.setHint("Write in English, get output in your native language");
		diaryEDTTXT.requestFocus();
		// sugsTemp must exist before javascriptCallFinished can clear or fill it.
		sugsTemp = new ArrayList<String>();

		settingIvBtn = findViewById(R.id.imageView8);
		saveIvBtn = findViewById(R.id.imageView9);
		attachPicIvBtn = findViewById(R.id.imageView4);
		shareIvBtn = findViewById(R.id.imageView10);
		savedListIvBtn = findViewById(R.id.imageView5);
		previewIv = findViewById(R.id.imageView1);
		suggScrollView = findViewById(R.id.suggScrollview);

		sugg1 = findViewById(R.id.button1);
		sugg2 = findViewById(R.id.button2);
		sugg3 = findViewById(R.id.button3);
		sugg4 = findViewById(R.id.button4);
		sugg5 = findViewById(R.id.button5);

		sugg1.setOnClickListener(this);
		sugg2.setOnClickListener(this);
		sugg3.setOnClickListener(this);
		sugg4.setOnClickListener(this);
		sugg5.setOnClickListener(this);

		settingIvBtn.setOnClickListener(this);
		saveIvBtn.setOnClickListener(this);
		attachPicIvBtn.setOnClickListener(this);
		savedListIvBtn.setOnClickListener(this);

		// The share button gets its own listener instead of this, so onClick's id checks leave it
		// out. A long press still opens the share context menu that onCreate registered.
		shareIvBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickShareBtn(v);
			}
		});

		webView = findViewById(R.id.webView1);
		JavaScriptHandler myHandler = new JavaScriptHandler(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Scripts in the loaded page reach the handler object under the name MyHandler.
		webView.addJavascriptInterface(myHandler, "MyHandler");

		webView.loadUrl("file:///android_asset/Events.html");

		// Registering here lets onSharedPreferenceChanged react to the "pref" and "size" writes
		// this class makes.
		sp.registerOnSharedPreferenceChangeListener(this);
		
		Rect r = new Rect();
        fullContainer.getWindowVisibleDisplayFrame(r);
        
        fullContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {            
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                fullContainer.getWindowVisibleDisplayFrame(r);
                screenHeight = fullContainer.getRootView().getHeight();
                maxHeight = screenHeight/2;
                System.out.println("maxheight: "+maxHeight);
                // The visible frame shrinks when the soft keyboard is up. For a root height of
                // 1920 and a visible frame from 0 to 1100, keyboardHeight is 820 and topViewHeight
                // is 1100, the space left above the keyboard.
                int keyboardHeight = screenHeight - (r.bottom - r.top);
              
                topViewHeight = screenHeight - keyboardHeight;
                
                System.out.println("topview height: "+ topViewHeight);
                
                // With no stored size the default is the full root height, so the first
                // measurement taken with the keyboard up is smaller and gets stored. After that,
                // this listener only ever writes a smaller value.
                int size = sp.getInt("size", screenHeight);
                
                if (topViewHeight < size){
                	// Committing "size" fires onSharedPreferenceChanged, which applies the new
                	// height to upperView; the keyboard is then hidden.
                	sp.edit().putInt("size", topViewHeight).commit();
                	
                	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    				imm.hideSoftInputFromWindow(diaryEDTTXT.getWindowToken(), 0);
                }
            }
        });
	}
	
    /**
     * A new note goes straight to the list. An opened note asks first, and on Yes the editor is
     * cleared and the now empty draft saved before the list opens; the choice comes back as
     * OPEN_LIST.
     */
    private void OnClickSavedListBtn() {
    	if(id.equals("")){
    		Intent intent = new Intent(activity, SavedListActivity.class);
    		startActivityForResult(intent, OPEN_LIST);
    	}else{
    		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

			dialogBuilder.setMessage("Do you want to discard the change?");
			dialogBuilder.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							OnClickClearBtn();
							saveDataInPreference();
							Intent intent = new Intent(activity, SavedListActivity.class);
							startActivityForResult(intent, OPEN_LIST);
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alertDialog = dialogBuilder.create();
					alertDialog.show();
    	}
	}

	private void OnClickShareBtn(View v) {

		// Refreshes notetext from the editor first. Both branches build the same five-entry list
		// dialog; the only difference is that the branch with no image hides the dialog title.
		notetext = diaryEDTTXT.getText().toString();

		if (imageFilePath.length() > 0) {

			Dialog dialog = new Dialog(this);

			dialog.setContentView(R.layout.listview_main);

			final String[] prgmNameList = { "Share Text", "Other Apps", "Rate",
					"Privacy Policy", "Share App" };
			ListView lv = dialog.findViewById(R.id.listView);

			lv.setAdapter(new CustomAdapter(this, prgmNameList, new int[] {
					R.drawable.share, R.drawable.more, R.drawable.rate,
					R.drawable.privacy_policy, R.drawable.share }));

			dialog.show();
		} else {

			Dialog dialog = new Dialog(this);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.listview_main);

			final String[] prgmNameList = { "Share Text", "Other Apps", "Rate",
					"Privacy Policy", "Share App" };
			ListView lv = dialog.findViewById(R.id.listView);

			lv.setAdapter(new CustomAdapter(this, prgmNameList, new int[] {
					R.drawable.share, R.drawable.more, R.drawable.rate,
					R.drawable.privacy_policy, R.drawable.share }));

			dialog.show();

		}

	}

	private void OnClickAttachBtn(View v) {
		// Works because onCreate registered this view for context menus; onCreateContextMenu fills
		// in the attachment items.
		activity.openContextMenu(v);
	}

	private void OnClickSaveNoteBtn() {

		// Saves the editor text with the current image and thumbnail paths. An empty id inserts a
		// new row, and any other id updates that row. Whitespace-only text counts as text; only an
		// empty editor is refused.
		timestamp = Utils.getCurrentTime();
		notetext = diaryEDTTXT.getText().toString();
		if (notetext.length() > 0) {
			// Covers a save that happens before the background task in onCreate has created the
			// accessor.
			if (databaseAccesor == null) {
				databaseAccesor = new DatabaseAccessor(activity);
			}
			if(id.equals("")){
				databaseAccesor.insertNoteInfo(new NoteData(timestamp, notetext,
						imageFilePath, thumbPath));
				showToast("Note is inserted successfully");
			}else{
				NoteData data = new NoteData(timestamp, notetext,
						imageFilePath, thumbPath);
				databaseAccesor.updateNoteInfo(data, id);
				
				showToast("Note is updated successfully");
			}
			// Clearing resets id, so the save after an update inserts a new note instead of
			// changing the same row again.
			OnClickClearBtn();
			
		} else {
			showToast("Please put some text in the note");
		}

	}

	/**
	 * Puts the editor back into new-note mode. setText("") also fires the TextWatcher, which
	 * starts a suggestion request for an empty word.
	 */
	private void OnClickClearBtn() {
		id = "";
		imageFilePath = "";
		thumbPath = "";
		notetext = "";
		diaryEDTTXT.setText("");
		previewIv.setImageDrawable(null);
	}

	public void onBackPressed() {
		// A new note is kept as a draft and the activity closes normally. An opened note asks
		// first, and on Yes the editor is cleared, the empty draft saved and the activity
		// finished.
		if(id.equals("")){
			saveDataInPreference();
			super.onBackPressed();
		}else{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

			dialogBuilder.setMessage("Do you want to discard the change?");
			dialogBuilder.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							OnClickClearBtn();
							saveDataInPreference();
							finish();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alertDialog = dialogBuilder.create();
					alertDialog.show();
		}
		
	}

	private void saveDataInPreference() {
		Editor edit = sp.edit();
		
		// Stores the draft that onCreate restores on the next launch, including the id used in
		// this session.
		edit.putString("id", id);
		edit.putString("notetext", diaryEDTTXT.getText().toString());
		edit.putString("imagepath", imageFilePath);
		edit.commit();
		// Marks the app as not in the foreground, so an interstitial that finishes loading later
		// is not shown.
		Constants.ISAPPALIVE = false;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = activity.getMenuInflater();
		// The attach menu hides the camera entry when Utils reports no camera; imageView10 gets
		// the share menu on a long press.
		if (v.getId() == R.id.imageView4) {
			inflater.inflate(R.menu.attachment_menu, menu);
			MenuItem cameraItem = menu.findItem(R.id.camera);

			boolean isCameraAvailable = Utils.isCameraAvailable(activity);

			System.out.println(isCameraAvailable);

			if (!isCameraAvailable)
				cameraItem.setVisible(false);
		} else if (v.getId() == R.id.imageView10) {
			inflater.inflate(R.menu.share_menu, menu);
		}
	}

	public boolean onContextItemSelected(MenuItem item) {

		// Handles items from both context menus. Every share branch re-reads the editor into
		// notetext and answers an empty note with a toast instead of sharing.
		if (item.getItemId() == R.id.camera) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, TAKE_PHOTO);
		} else if (item.getItemId() == R.id.gallery) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent,
					"Select Picture"), PICK_IMAGE);
		} else if (item.getItemId() == R.id.facebook) {
			System.out.println("facebook");
			// Facebook, Twitter and WhatsApp first require a network connection; the SMS and email
			// branches do not check it.
			if (Utils.isNetworkAvailable(activity)) {

				notetext = diaryEDTTXT.getText().toString();

				if (notetext.length() <= 0) {
					showToast("Please enter some texts");
				} else {
					Intent facebookIntent = new Intent(Intent.ACTION_SEND);
					facebookIntent.setType("text/plain");
					// Targeting the package makes startActivity throw ActivityNotFoundException
					// when the app is absent, and the catch turns that into a toast.
					facebookIntent.setPackage("com.facebook.katana");
					facebookIntent.putExtra(Intent.EXTRA_TEXT, notetext);
					try {
						startActivity(facebookIntent);
					} catch (ActivityNotFoundException e) {
						showToast("Facebook is not installed");
					}
				}

			} else {
				showToast("Please enable your internet");
			}
		} else if (item.getItemId() == R.id.twitter) {
			System.out.println("twitter");
			if (Utils.isNetworkAvailable(activity)) {

				notetext = diaryEDTTXT.getText().toString();

				if (notetext.length() > 0) {

					Intent intent = new Intent(this, TwitterConnect.class);

					// The note and image path reach TwitterConnect through preferences under
					// twitterNote and twitterImage, not as intent extras.
					Editor editor = sp.edit();
					editor.putString("twitterNote", notetext);
					editor.putString("twitterImage", imageFilePath);
					editor.commit();
					startActivity(intent);
				} else {
					showToast("Please enter some texts");
				}

			} else {
				showToast("Please enable your internet");
			}
		} else if (item.getItemId() == R.id.whatsapp) {
			System.out.println("whatsapp");
			if (Utils.isNetworkAvailable(activity)) {

				notetext = diaryEDTTXT.getText().toString();

				if (notetext.length() > 0) {

					handleWhatsappSharing(notetext);

				} else {
					showToast("Please enter some texts");
				}

			} else {
				showToast("Please enable your internet");
			}
		} else if (item.getItemId() == R.id.message) {
			System.out.println("message");

			notetext = diaryEDTTXT.getText().toString();

			if (notetext.length() > 0) {
				try {
					
					// From KitKat on, the text goes to the default SMS app when one is set;
					// otherwise any ACTION_SEND handler for text can take it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						String defaultSmsPackageName = Telephony.Sms
								.getDefaultSmsPackage(activity);
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT, notetext);

						if (defaultSmsPackageName != null) {
							sendIntent.setPackage(defaultSmsPackageName);
						}

						activity.startActivity(sendIntent);
					} else // Older versions: open the SMS app through an sms: URI
					{
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.setData(Uri.parse("sms:"));
						sendIntent.putExtra("sms_body", notetext);
						activity.startActivity(sendIntent);
					}
				} catch (Exception e) {
					// Any failure to start an activity in either branch ends in this toast.
					showToast("No application to perform this action");
				}

			} else {
				showToast("Please enter some texts");
			}

		} else if (item.getItemId() == R.id.email) {

			System.out.println("email");

			notetext = diaryEDTTXT.getText().toString();

			if (notetext.length() > 0) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_TEXT, notetext);
				// The image is attached as a file URI only when a path is set.
				if (imageFilePath.length() > 0) {
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageFilePath)));
				}
				startActivity(Intent.createChooser(intent, "Send mail..."));
			} else {
				showToast("Please enter some texts");
			}
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for all four request codes.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PICK_IMAGE) {
				Uri selectedImageUri = data.getData();
				// Resolves the gallery URI to a file path through the DATA column. A null cursor,
				// an empty result or a missing column ends in the catch, which logs the error and
				// closes the cursor.
				String[] projection = { MediaStore.MediaColumns.DATA };
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(
							selectedImageUri, projection, null, null, null);
					cursor.moveToFirst();

					int columnIndex = cursor
							.getColumnIndex(projection[0]);
					String picturePath = cursor.getString(columnIndex);
					cursor.close();
					imageFilePath = picturePath;

					// Both image sources pass through RotateImageActivity before the preview; its
					// result comes back as EDIT_ROTATION.
					Intent in = new Intent(MainActivity.this,
							RotateImageActivity.class);
					in.putExtra("path", imageFilePath);
					startActivityForResult(in, EDIT_ROTATION);
				} catch (Exception e) {
					Log.e("Path Error", e.toString());
					if (cursor != null) {
						cursor.close();
					}
				}
			} else if (requestCode == TAKE_PHOTO) {
				try {
					// Without an output location the camera may return only a small bitmap in "data".
					imageFilePath = Utils.saveToSdCard(data.getData() != null ? getContentResolver()
							.openInputStream(data.getData()) : new ByteArrayInputStream(Utils
							.bitmapToByteArray((Bitmap) data.getExtras().get("data"))));
					Intent in = new Intent(MainActivity.this,
							RotateImageActivity.class);
					in.putExtra("path", imageFilePath);
					startActivityForResult(in, EDIT_ROTATION);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity,
							"Error occured, please select images from gallery",
							Toast.LENGTH_LONG).show();
				}
			} else if (requestCode == EDIT_ROTATION) {
				// imageFilePath still holds the path set in the PICK_IMAGE or TAKE_PHOTO branch,
				// and the thumbnail path is derived from it.
				thumbPath = Utils.getThumbBitmapPath(imageFilePath);
				showAttachedImage();
			}else if(requestCode == OPEN_LIST){
				// Loads the note chosen in SavedListActivity; its non-empty id switches the editor
				// to update mode for the next save.
				id = data.getStringExtra("id");
				notetext = data.getStringExtra("notetext");
				imageFilePath = data.getStringExtra("imagepath");
				thumbPath = data.getStringExtra("thumb");
				diaryEDTTXT.setText(notetext);
	            diaryEDTTXT.setSelection(notetext.length());
				if (imageFilePath.length() > 0) {
					// The thumbnail path read from the result is replaced by one derived from the
					// image path.
					thumbPath = Utils.getThumbBitmapPath(imageFilePath);
					showAttachedImage();
				}
			}
		}
	}

	private void showAttachedImage() {
		// The preview shows the full image file, not the thumbnail.
		previewIv.setImageURI(Uri.fromFile(new File(imageFilePath)));
	}

	/**
	 * Keeps the word and language in fields, fetches transliteration candidates off the UI thread
	 * and fills the suggestion buttons in onPostExecute. Each call starts a new task.
	 */
	public void fetchSuggestions(String lastword,
			String des) {
		Log.v("mylog", "MainActivity.fetchSuggestions is called");
		suggestionLang = des;
		
		suggestionWord = lastword;
		
		new AsyncTask<String, String, String>() {
			
			@Override
				protected String doInBackground(String... params) {
				
				// Only the token after the last space is sent. URL encoding keeps spaces, '&' and
				// non-ASCII characters from breaking the query string, and suggestionLang is inserted
				// unencoded as the input tools language code.
				words = suggestionWord.split(" ");
				lastToken = words[words.length - 1];
				
				String word = lastToken;
				try {
					word = URLEncoder.encode(lastToken, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				// Example: for lastToken "ami" and language "bn" the query starts
				// ?text=ami&itc=bn-t-i0-und&num=13, followed by the fixed parameters.
				String url = Constants.INPUT_TOOLS_URL + "?text="
						+ word
						+ "&itc="
						+ suggestionLang
						+ "-t-i0-und&num=13&cp=0&cs=1&ie=utf-8&oe=utf-8&app=demopage";
				
				String response = NetworkOperation.get(url);
				Log.e("DDD", response);
				
				return response;
			}
			
			@Override
			protected void onPostExecute(String result) {
				try {
					// Candidates are read from ar[1][0][1]. The buttons are hidden only after the
					// reply parses, so a reply that isn't a JSON array leaves the previous
					// suggestions on screen.
					JSONArray ar = new JSONArray(result);
					sugg1.setVisibility(View.INVISIBLE);
					sugg2.setVisibility(View.INVISIBLE);
					sugg3.setVisibility(View.INVISIBLE);
					sugg4.setVisibility(View.INVISIBLE);
					sugg5.setVisibility(View.INVISIBLE);

					// At most one of these length checks matches. Lengths 1 to 4 fill that many
					// buttons, and 5 or more fill all five, so later candidates are dropped.
					if (ar.getJSONArray(1).getJSONArray(0).getJSONArray(1)
							.length() == 1) {
						sugg1.setVisibility(View.VISIBLE);
						sugg1.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(0));
					}
					if (ar.getJSONArray(1).getJSONArray(0).getJSONArray(1)
							.length() == 2) {
						sugg1.setVisibility(View.VISIBLE);
						sugg1.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(0));

						sugg2.setVisibility(View.VISIBLE);
						sugg2.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(1));
					}

					if (ar.getJSONArray(1).getJSONArray(0).getJSONArray(1)
							.length() == 3) {
						sugg1.setVisibility(View.VISIBLE);
						sugg1.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(0));

						sugg2.setVisibility(View.VISIBLE);
						sugg2.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(1));

						sugg3.setVisibility(View.VISIBLE);
						sugg3.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(2));
					}

					if (ar.getJSONArray(1).getJSONArray(0).getJSONArray(1)
							.length() == 4) {
						sugg1.setVisibility(View.VISIBLE);
						sugg1.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(0));

						sugg2.setVisibility(View.VISIBLE);
						sugg2.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(1));

						sugg3.setVisibility(View.VISIBLE);
						sugg3.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(2));

						sugg4.setVisibility(View.VISIBLE);
						sugg4.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(3));
					}

					if (ar.getJSONArray(1).getJSONArray(0).getJSONArray(1)
							.length() >= 5) {
						sugg1.setVisibility(View.VISIBLE);
						sugg1.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(0));

						sugg2.setVisibility(View.VISIBLE);
						sugg2.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(1));

						sugg3.setVisibility(View.VISIBLE);
						sugg3.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(2));

						sugg4.setVisibility(View.VISIBLE);
						sugg4.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(3));

						sugg5.setVisibility(View.VISIBLE);
						sugg5.setText(ar.getJSONArray(1).getJSONArray(0)
								.getJSONArray(1).getString(4));
					}

					// These lines always reassign the first two buttons. With a single candidate,
					// getString(1) throws JSONException, which the catch absorbs after sugg1 has
					// been set and before sugg2 is shown.
					sugg1.setVisibility(View.VISIBLE);
					sugg1.setText(ar.getJSONArray(1).getJSONArray(0)
							.getJSONArray(1).getString(0));

					sugg2.setText(ar.getJSONArray(1).getJSONArray(0)
							.getJSONArray(1).getString(1));
					sugg2.setVisibility(View.VISIBLE);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}
			
		}.execute();
		
	}

	/**
	 * Splits a comma-separated list into sugsTemp, or empties the list when the value is "Error".
	 * StringTokenizer skips empty tokens, so "a,,b" gives two entries.
	 */
	public void javascriptCallFinished(String val) {

		if (!val.equals("Error")) {
			StringTokenizer st = new StringTokenizer(val, ",");

			sugsTemp.clear();

			while (st.hasMoreTokens()) {
				sugsTemp.add(st.nextToken());
			}

		} else {
			sugsTemp.clear();
		}

		// View updates are posted to the UI thread, so this method can be called from another
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				try {

					suggScrollView.scrollTo(0, 0);
					int size = sugsTemp.size();

					// Here the buttons become GONE rather than INVISIBLE as in fetchSuggestions,
					// so hidden buttons take no space in the scroll row.
					sugg1.setVisibility(View.GONE);
					sugg2.setVisibility(View.GONE);
					sugg3.setVisibility(View.GONE);
					sugg4.setVisibility(View.GONE);
					sugg5.setVisibility(View.GONE);

					// Only sizes 1 to 5 have a case; an empty list, or one with more than five
					// entries, leaves all five buttons hidden.
					switch (size) {
					case 1:

						sugg1.setVisibility(View.VISIBLE);
						sugg1.setText(sugsTemp.get(0));

						break;
					case 2:

						sugg1.setVisibility(View.VISIBLE);
						sugg2.setVisibility(View.VISIBLE);
						sugg1.setText(sugsTemp.get(0));
						sugg2.setText(sugsTemp.get(1));

						break;
					case 3:

						sugg1.setVisibility(View.VISIBLE);
						sugg2.setVisibility(View.VISIBLE);
						sugg3.setVisibility(View.VISIBLE);
						sugg1.setText(sugsTemp.get(0));
						sugg2.setText(sugsTemp.get(1));
						sugg3.setText(sugsTemp.get(2));

						break;
					case 4:

						sugg1.setVisibility(View.VISIBLE);
						sugg2.setVisibility(View.VISIBLE);
						sugg3.setVisibility(View.VISIBLE);
						sugg4.setVisibility(View.VISIBLE);
						sugg1.setText(sugsTemp.get(0));
						sugg2.setText(sugsTemp.get(1));
						sugg3.setText(sugsTemp.get(2));
						sugg4.setText(sugsTemp.get(3));

						break;
					case 5:

						sugg1.setVisibility(View.VISIBLE);
						sugg2.setVisibility(View.VISIBLE);
						sugg3.setVisibility(View.VISIBLE);
						sugg4.setVisibility(View.VISIBLE);
						sugg5.setVisibility(View.VISIBLE);
						sugg1.setText(sugsTemp.get(0));
						sugg2.setText(sugsTemp.get(1));
						sugg3.setText(sugsTemp.get(2));
						sugg4.setText(sugsTemp.get(3));
						sugg5.setText(sugsTemp.get(4));

						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void showToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	private void handleWhatsappSharing(final String notetext) {
		// With an image attached, the user picks text or image in a dialog; without one, the text
		// goes to WhatsApp directly.
		if (imageFilePath.length() > 0) {
			showToast("Whatsapp doesn't allow text and image sharing at a single time...");
			final CharSequence[] items = { "Text", "Image" };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Choose...");

			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			// Text uses shareTextToWhatsapp. Image opens a general chooser with the image as a
			// file URI, not limited to WhatsApp. The Ok button only closes the dialog.
			builder.setSingleChoiceItems(items, -1,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if ("Text".equals(items[which])) {
								shareTextToWhatsapp(notetext);
							} else if ("Image".equals(items[which])) {
								Intent whatsappIntent = new Intent(
										Intent.ACTION_SEND);
								whatsappIntent.setType("image/*");
								try {
									whatsappIntent
											.putExtra(
													Intent.EXTRA_STREAM,
													Uri.fromFile(new File(imageFilePath)));
								} catch (Exception e) {
									e.printStackTrace();
								}
								startActivity(Intent.createChooser(
										whatsappIntent, "Share..."));
							}
						}
					});

			builder.show();
		} else {
			shareTextToWhatsapp(notetext);
		}
	}

	private void shareTextToWhatsapp(String notetext) {
		// Targeting the WhatsApp package makes a missing app raise ActivityNotFoundException,
		// which is shown as a toast.
		Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
		whatsappIntent.setType("text/plain");
		whatsappIntent.setPackage("com.whatsapp");
		whatsappIntent.putExtra(Intent.EXTRA_TEXT, notetext);
		try {
			startActivity(whatsappIntent);
		} catch (ActivityNotFoundException e) {
			showToast("Whatsapp is not installed");
		}
	}

	

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		System.out.println("key: " +key);
		
		// "pref" is written by the long-press image removal and clears both paths; "size" is
		// written by the layout listener and resizes upperView.
		if(key.equals("pref")){
			thumbPath = "";
			imageFilePath = "";
		}else if(key.equals("size")){
			// topViewHeight is used only if the key has no value.
			int s = sharedPreferences.getInt(key, topViewHeight);
			upperView.getLayoutParams().height = s;
			upperView.invalidate();
		}
	}
	
	public void loadAdmobAd(Activity activity) {
		// Creates a new interstitial on each call. A loaded ad is shown only while ISAPPALIVE is
		// true, and closing it schedules another call to this method.
		mInterstitial = new InterstitialAd(activity);
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Create ad request
		adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial
		runOnUiThread(new Runnable() {
			public void run() {
				// The timer from onAdClosed calls this method on its own thread, so loadAd is
				// posted to the UI thread. ISADSHOWING is set when an ad is shown and cleared on
				// close, and it blocks a new load while one is on screen.
				if (!Constants.ISADSHOWING) {
					mInterstitial.loadAd(adRequest);
				}
			}
		});
		mInterstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				if (Constants.ISAPPALIVE) {
					mInterstitial.show();
					Constants.ISADSHOWING = true;
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdClosed() {
				Constants.ISADSHOWING = false;
				// After each close, a reload is scheduled 60000 ms (60 s) later. Each close
				// cancels and replaces timer, and onDestroy cancels the most recent one.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				TimerTask tt = new TimerTask() {
					@Override
					public void run() {
						loadAdmobAd(activity);
					}
				};

				timer.schedule(tt, 60000);

				super.onAdClosed();
			}
		});

	}
	
	public void setFont(){
		// Applies tf to the five suggestion buttons and the editor. In this class it is called
		// only after the spinner listener loads tf for a language in fontname.
		sugg1.setTypeface(tf);
		sugg2.setTypeface(tf);
		sugg3.setTypeface(tf);
		sugg4.setTypeface(tf);
		sugg5.setTypeface(tf);
		diaryEDTTXT.setTypeface(tf);
	}
}
