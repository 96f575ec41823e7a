package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check (not served here). Play services are
 * absent on this host, so it never answers SUCCESS.
 */
public class GooglePlayServicesUtil {

	/** 1 is Play services' code for "service missing". */
	public static int isGooglePlayServicesAvailable(Context context) {
		return 1;
	}
}
