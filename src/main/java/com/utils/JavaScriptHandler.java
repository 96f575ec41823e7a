package com.utils;

import android.webkit.JavascriptInterface;

import com.melvolio.universalnote.MainActivity;

/**
 * Registered as "MyHandler" on the editor's web view; the page hands its suggestions here.
 */
public class JavaScriptHandler {

	private MainActivity activity;

	public JavaScriptHandler(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Exposes this to page script. Calls arrive on a web view thread, not the main thread.
	 */
	@JavascriptInterface
	public void setResult(String val) {
		activity.javascriptCallFinished(val);
	}
}
