/*
 * Walks the image features end to end. It covers picking from a gallery provider or the camera,
 * the rotation screen, the thumbnail and preview in MainActivity, removing an attachment by long
 * press, and the policy row of the share dialog. Robolectric does not run started activities, so
 * each test takes the next started intent and feeds results back through receiveResult. Outcomes
 * are checked through bounds-only image sizes, file bytes and the saved note's image fields.
 */
package com.melvolio.universalnote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.note.model.NoteData;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ImageTest extends AppTest {

	/** The host's gallery: answers the DATA column with the path of the picked image. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so the provider instance that Robolectric creates and the test share one path; it
		 * is set before the provider is registered.
		 */
		static String picked;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String order) {
			// Every query returns this single row whatever the URI or projection, which is enough
			// for a caller that reads the DATA column.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { picked });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Hands the chosen image back from the activity started for it; returns the rotation screen's intent. */
	private static Intent answer(MainActivity main, Uri image) {
		// Pairs the result with the intent MainActivity started, so its onActivityResult sees the
		// request it made.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(image));
		idle();
		return shadowOf(main).getNextStartedActivity();
	}

	private static BitmapFactory.Options size(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Only the dimensions are decoded, so no pixels are allocated and outWidth and outHeight
		// carry the answer.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		return bounds;
	}

	@Test
	public void galleryImageIsTurnedThumbnailedShownAndSavedWithTheNote() throws Exception {
		Gallery.picked = image(40, 20);
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		MainActivity main = start();
		click(main, R.id.imageView4);
		// With no camera feature declared, the attach dialog offers a single entry.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		choose("Gallery");
		Intent toRotate = answer(main, Uri.parse("content://gallery/images/1"));
		assertEquals(Gallery.picked, toRotate.getStringExtra("path"));

		RotateImageActivity rotate = Robolectric.buildActivity(RotateImageActivity.class,
				toRotate).setup().get();
		// One rotate tap sets the angle to 90, so done rewrites the 40x20 file as 20 wide and 40
		// high.
		click(rotate, R.id.button1);
		click(rotate, R.id.button2);
		assertEquals(Activity.RESULT_OK, shadowOf(rotate).getResultCode());
		assertEquals(20, size(Gallery.picked).outWidth);
		assertEquals(40, size(Gallery.picked).outHeight);

		// Handing the rotation result to MainActivity makes the thumbnail, which keeps the turned
		// height of 40 and is written beside the image with a _thumb suffix.
		shadowOf(main).receiveResult(toRotate, Activity.RESULT_OK, null);
		idle();
		assertEquals(40, size(Gallery.picked + "_thumb").outHeight);
		assertNotNull(((ImageView) main.findViewById(R.id.imageView1)).getDrawable());
		type(main, "picture");
		click(main, R.id.imageView9);
		NoteData note = notes().get(0);
		assertEquals(Gallery.picked, note.getImageFilePath());
		assertEquals(Gallery.picked + "_thumb", note.getThumb());
	}

	@Test
	public void cameraImageIsCopiedToTheAppFolderAndDoneWithoutTurningLeavesIt() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		String photo = image(40, 20);
		MainActivity main = start();
		click(main, R.id.imageView4);
		choose("Camera");
		// The first camera round answers with a bitmap in the data extra; the path then sent to
		// rotation points at a file 40 pixels wide like that bitmap.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
		idle();
		assertEquals(40, size(shadowOf(main).getNextStartedActivity().getStringExtra("path"))
				.outWidth);

		click(main, R.id.imageView4);
		choose("Camera");
		// The second round answers with a file URI instead of an extra, which takes the copying
		// branch.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
				shadowOf(main).peekNextStartedActivity().getAction());
		Intent toRotate = answer(main, Uri.fromFile(new File(photo)));
		File copy = new File(toRotate.getStringExtra("path"));
		// The copy goes into the Universal_note folder on external storage and matches the
		// captured file byte for byte.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Universal_note"),
				copy.getParentFile());
		byte[] taken = Files.readAllBytes(new File(photo).toPath());
		assertArrayEquals(taken, Files.readAllBytes(copy.toPath()));

		RotateImageActivity rotate = Robolectric.buildActivity(RotateImageActivity.class,
				toRotate).setup().get();
		// Done with the angle still 0 returns OK without rewriting, so the bytes stay equal.
		click(rotate, R.id.button2);
		assertEquals(Activity.RESULT_OK, shadowOf(rotate).getResultCode());
		assertArrayEquals(taken, Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void longPressOnThePreviewRemovesTheImageOnlyOnYes() throws Exception {
		// Storing imagepath before start makes MainActivity show that image as the current
		// attachment.
		prefs().edit().putString("imagepath", image(40, 20)).commit();
		MainActivity main = start();
		ImageView preview = (ImageView) main.findViewById(R.id.imageView1);

		preview.performLongClick();
		assertEquals("Do you want to delete the attached image?", latestMessage());
		// No leaves the preview in place; only the positive button removes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		assertNotNull(preview.getDrawable());

		preview.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		idle();
		// After removal the view keeps a BitmapDrawable whose bitmap is null, rather than having
		// no drawable at all.
		assertNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
		type(main, "no picture");
		click(main, R.id.imageView9);
		// A note saved after removal stores empty strings, not null, in both image fields.
		assertEquals("", notes().get(0).getImageFilePath());
		assertEquals("", notes().get(0).getThumb());
	}

	@Test
	public void privacyPolicyRowShowsThePolicyPage() throws Exception {
		MainActivity main = start();
		click(main, R.id.imageView10);
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// Position 3 is the privacy policy row; getView builds a fresh row whose click handler is
		// the one tested.
		rows.getAdapter().getView(3, null, rows).performClick();
		Security_policy policy = Robolectric.buildActivity(Security_policy.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		assertEquals("file:///android_res/raw/policy.html",
				shadowOf((WebView) policy.findViewById(R.id.main_webView)).getLastLoadedUrl());
		assertNotNull(policy.getResources().openRawResource(R.raw.policy));
	}
}
