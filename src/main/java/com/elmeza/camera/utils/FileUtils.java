package com.elmeza.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

    /** The app's own folder for the pictures it works on. */
    public static File picDir(Context context) {
        File dir = new File(context.getFilesDir(), "pics");
        // The result is ignored because the folder may already exist.
        dir.mkdirs();
        return dir;
    }

    /** Writes the picture to a new file in the app's own folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, false);
    }

    /**
     * With gallery true the file goes to the public Pictures folder and is handed to the media
     * scanner, so that the gallery shows it.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean gallery) {
        File dir = gallery ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : picDir(context);
        try {
            dir.mkdirs();
            // createTempFile adds a random part after IMG_, so each call makes a new file and none
            // is overwritten.
            File file = File.createTempFile("IMG_", ".png", dir);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (gallery) {
                // The scan runs on its own, and the path is returned without waiting for it.
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            }
            return file.getPath();
        } catch (IOException e) {
            // Unchecked, so callers need no try. A failed create or write ends the calling action
            // unless caught.
            throw new IllegalStateException("cannot save the picture in " + dir, e);
        }
    }
}
