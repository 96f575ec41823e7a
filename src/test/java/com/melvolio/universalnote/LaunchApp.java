package com.melvolio.universalnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host as the launcher does and prints what the screen then shows. Run only
 * when named: mvn -q test -Dtest=LaunchApp
 */
public class LaunchApp extends AppTest {

	/**
	 * Asserts nothing; it only prints what the first screen shows.
	 */
	@Test
	public void launch() {
		MainActivity main = start();
		// Dialogs already dismissed are skipped.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				// The casts assume every dialog still showing is an AlertDialog.
				System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " | "
						+ shadowOf((AlertDialog) dialog).getMessage());
			}
		}
		System.out.println("Editor hint: " + editor(main).getHint());
		System.out.println("Editor text: " + editor(main).getText());
		System.out.println("Language: "
				+ ((Spinner) main.findViewById(R.id.spinner1)).getSelectedItem());
	}
}
