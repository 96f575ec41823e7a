package com.note.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.utils.LanguageCode;

/**
 * The spinner's entries are LanguageCode.LANGUAGE in order, so a position indexes LANG_CODE.
 */
public class MySpinnerAdapter extends ArrayAdapter<String> {

	public MySpinnerAdapter(Context context) {
		// Positions follow LANGUAGE's order, so reordering it means reordering LANG_CODE to match.
		super(context, android.R.layout.simple_spinner_item, LanguageCode.LANGUAGE);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
