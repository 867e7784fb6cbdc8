/*
 * Stand-in for com.pgyersdk.c.i of the Pgyer SDK (not on Maven Central), whose other parts
 * (d/b) are in src/main/java: a(path) decodes the image file at path (null if it cannot).
 */
package com.pgyersdk.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class i {

	public static Bitmap a(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
