/*
 * Fills the screen with a WebView that loads the address held in the static SavedListActivity.url
 * field.
 */
package com.melvolio.universalnote;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the maker's apps page.
 */
public class MoreApps extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(SavedListActivity.url);
	}
}
