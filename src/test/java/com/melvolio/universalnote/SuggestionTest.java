/*
 * Checks MainActivity's phonetic suggestions: Latin typed into the editor yields candidates in the
 * chosen language's script, and tapping one replaces the typed word. The tests also cover the
 * language spinner, its saved choice and its fonts, the offline toast, the WebView bridge's result
 * handling, and the cap on candidates, using a local HTTP server.
 */
package com.melvolio.universalnote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.utils.Constants;
import com.utils.JavaScriptHandler;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

public class SuggestionTest extends AppTest {

	@Test
	public void tappedSuggestionTakesThePlaceOfTheTypedWord() {
		MainActivity main = start();
		type(main, "ami");
		assertEquals(Collections.singletonList("অমি"), suggestions(main));

		click(main, R.id.button1);
		// The suggestion replaces "ami" and a space follows, so the cursor sits at 4: three
		// letters plus the space.
		assertEquals("অমি ", editor(main).getText().toString());
		assertEquals(4, editor(main).getSelectionStart());

		type(main, "tumi");
		assertEquals("তুমি", suggestions(main).get(0));
		click(main, R.id.button1);
		// Only the word being typed is replaced; the earlier word stays.
		assertEquals("অমি তুমি ", editor(main).getText().toString());
	}

	@Test
	public void chosenLanguageGivesItsScriptAndFontAndIsSelectedOnTheNextStart() {
		MainActivity main = start();
		((Spinner) main.findViewById(R.id.spinner1)).setSelection(6);
		idle();
		type(main, "namaste");
		assertEquals("नमस्तॆ", suggestions(main).get(0));
		// Stopping the controller before a fresh start shows that the Hindi choice survives the
		// restart.
		controller.pause().stop();

		MainActivity again = start();
		Spinner spinner = (Spinner) again.findViewById(R.id.spinner1);
		assertEquals("Hindi", spinner.getSelectedItem());

		spinner.setSelection(5);
		idle();
		// Index 5 gives the editor, button1 and button5 the same Lohit-Gujarati typeface.
		for (int id : new int[] { R.id.editText1, R.id.button1, R.id.button5 }) {
			ShadowLegacyTypeface font = (ShadowLegacyTypeface) shadowOf(
					((TextView) again.findViewById(id)).getTypeface());
			assertEquals("Lohit-Gujarati.ttf", font.getFontDescription().getFamilyName());
		}
	}

	@Test
	public void offlineWarningShowsOnceUntilTheNextResume() {
		MainActivity main = start();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		type(main, "a");
		type(main, "b");
		// Two offline keystrokes give one toast; a pause and resume let it show once more.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Net connection required to use online phonetic Keyboard",
				ShadowToast.getTextOfLatestToast());

		controller.pause().resume();
		type(main, "c");
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void pageBridgeShowsTheGivenSuggestionsAndNoneOnError() {
		MainActivity main = start();
		// The test calls the page's "MyHandler" interface directly, as the page's script would.
		JavaScriptHandler handler = (JavaScriptHandler) shadowOf(
				(WebView) main.findViewById(R.id.webView1)).getJavascriptInterface("MyHandler");

		// A comma-separated result becomes one suggestion per item, while "Error" empties the bar.
		handler.setResult("a,b,c");
		idle();
		assertEquals(Arrays.asList("a", "b", "c"), suggestions(main));

		handler.setResult("Error");
		idle();
		assertEquals(Collections.emptyList(), suggestions(main));
	}

	@Test
	public void moreThanFiveCandidatesShowTheFirstFive() throws Exception {
		// Port 0 lets the system pick a free port, and the input-tools URL is pointed at that port
		// before start().
		HttpServer six = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		six.createContext("/request", exchange -> {
			byte[] body = "[\"SUCCESS\",[[\"k\",[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\"],[],{}]]]"
					.getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		six.start();
		Constants.INPUT_TOOLS_URL = "http://127.0.0.1:" + six.getAddress().getPort() + "/request";
		try {
			MainActivity main = start();
			type(main, "k");
			assertEquals(Arrays.asList("1", "2", "3", "4", "5"), suggestions(main));
		} finally {
			// Stopping the server in finally closes it even when the assertion fails.
			six.stop(0);
		}
	}
}
