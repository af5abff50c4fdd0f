/*
 * Compresses a Bitmap to lossless PNG bytes at quality 100. It can recycle the bitmap only after
 * compression has copied its pixels. The bytes are taken before the in-memory stream is closed.
 */
package com.ralnoza.driver.share.shareutils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ShareUtil {
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
