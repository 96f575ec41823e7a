/*
 * Shows the policy page bundled in the app's raw resources in a WebView, turning on JavaScript
 * after the page load has been started.
 */
package com.melvolio.universalnote;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Security_policy extends Activity{

	WebView webView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rotateimageactivity);
		
		setContentView(R.layout.security_police);
		
		webView = findViewById(R.id.main_webView);
		webView.loadUrl("file:///android_res/raw/policy.html");  

		webView.getSettings().setJavaScriptEnabled(true);
	}
	
}
