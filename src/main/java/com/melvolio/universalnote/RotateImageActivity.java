/*
 * Keeps a running angle in steps of 90 that only the on-screen view shows until done is tapped.
 * The file is decoded, turned with a Matrix and rewritten only when the angle is non-zero, and the
 * result is RESULT_OK either way.
 */
package com.melvolio.universalnote;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.utils.Utils;

import java.io.FileOutputStream;

/**
 * Shows the image at the "path" extra; each rotate tap turns it 90 degrees, and done writes the
 * turned image back to that path.
 */
public class RotateImageActivity extends Activity {

	private String path;
	private int angle = 0;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rotateimageactivity);

		path = getIntent().getStringExtra("path");
		imageView = findViewById(R.id.imageView1);
		imageView.setImageBitmap(Utils.getPreviewBitmap(path));

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The angle wraps at 360, so four taps return to 0; for example, 270 + 90 gives 0,
				// and done then leaves the file untouched.
				angle = (angle + 90) % 360;
				imageView.setRotation(angle);
			}
		});

		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (angle != 0) {
					Bitmap image = BitmapFactory.decodeFile(path);
					Matrix matrix = new Matrix();
					matrix.postRotate(angle);
					// A 90 or 270 turn swaps width and height, so a 40x20 image comes out 20x40;
					// the true flag filters the turned pixels.
					Bitmap turned = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
							image.getHeight(), matrix, true);
					try {
						FileOutputStream out = new FileOutputStream(path);
						out.write(Utils.bitmapToByteArray(turned));
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
