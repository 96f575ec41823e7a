package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad listener (an ad service, not served here): the callbacks
 * that the app overrides.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
