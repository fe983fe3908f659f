/*
 * Converts between Bitmaps and Base64 text: encoding writes a lossless PNG, and decoding accepts
 * any image format BitmapFactory reads.
 */
package com.elmeza.camera.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Utils {

    /** The picture as a PNG, in Base64 without line breaks. */
    public static String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the whole string on one line, without the line breaks DEFAULT would
        // insert.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64ToImage(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Malformed Base64 makes decode throw IllegalArgumentException; bytes that aren't an image
        // make this return null.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
