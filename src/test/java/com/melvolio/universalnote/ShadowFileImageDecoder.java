package com.melvolio.universalnote;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric's legacy image decoder lacks SDK 35's file-descriptor entry, which ImageView's
 * setImageURI takes for a file; this reads the file as a stream instead.
 */
@Implements(ImageDecoder.class)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

	@Implementation
	protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
			ImageDecoder.Source src) {
		// The length is not passed on; the 4096-byte array is only the decoder's read buffer, not
		// a size limit.
		return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, src);
	}
}
