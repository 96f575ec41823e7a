/*
 * Defines notes.db at version 1 with one table of four text columns and creates it when the file
 * is first made. manageDatabase can delete the file first and then reopens it, which runs onCreate
 * again.
 */
package com.note.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.utils.Constants;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "notes.db";
	public static final String TABLE_NOTES = "notes";
	public static final String CREATE_TABLE_NOTES = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTES
			+ " (" + Constants.ID + " TEXT, " + Constants.NOTETEXT + " TEXT, "
			+ Constants.IMAGEPATH + " TEXT, " + Constants.THUMB + " TEXT)";

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	/**
	 * Makes sure the notes database exists; a fresh one is made when recreate is true.
	 */
	public static void manageDatabase(Context context, boolean recreate) {
		if (recreate) {
			context.deleteDatabase(DB_NAME);
		}
		// Opening a writable database and closing it at once forces the file and table to be made
		// again after a delete.
		new DatabaseHelper(context).getWritableDatabase().close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_NOTES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
