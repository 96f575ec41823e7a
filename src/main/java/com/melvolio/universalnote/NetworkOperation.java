package com.melvolio.universalnote;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkOperation {

	/**
	 * Returns the body of an HTTP GET as UTF-8 text, or "Error" on any failure.
	 */
	public static String get(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			connection.disconnect();
			// The body is decoded only once it is complete, so a UTF-8 character split across two
			// 1024-byte reads still decodes whole.
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// A status of 400 or above makes getInputStream throw, so it also ends here.
			return "Error";
		}
	}
}
