/*
 * Two parallel arrays pairing language display names with two-letter ISO 639-1 codes.
 */
package com.utils;

public class LanguageCode {
	public static final String[] LANGUAGE = { "Amharic", "Arabic", "Bangla",
			 "Chinese", "Greek", "Gujrati",  "Hindi",
			"Kannada", "Malayalam", "Marathi", "Nepali",
			"Persian", "Punjabi",  "Russian", "Sanskrit",
			"Sinhalese", "Serbian", 
	        "Tamil", "Telugu", "Tigrinya", "Urdu" };

	/**
	 * Index i here matches LANGUAGE[i]; both hold 21 entries, so any insertion must be made at the
	 * same position in both.
	 */
	public static final String[] LANG_CODE = { "am", "ar", "bn",
		"zh", "el", "gu", "hi", "kn", "ml", "mr", "ne",
		"fa", "pa", "ru", "sa", "si", "sr", "ta", "te", "ti",
		"ur" };
}
