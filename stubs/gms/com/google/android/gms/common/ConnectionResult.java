package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection result (not served here): the one code the app
 * reads.
 */
public class ConnectionResult {

	public static final int SUCCESS = 0;
}
