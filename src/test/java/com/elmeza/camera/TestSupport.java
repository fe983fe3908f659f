/*
 * Helpers for the screen tests: pumping the main looper until a condition holds, writing a test
 * PNG, sending a touch tap, and finding a view by its text.
 */
package com.elmeza.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

final class TestSupport {

    /** Runs the main looper until the condition holds: io-thread results reach it only so. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, before the final check fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // Runs the tasks posted to the main looper so far, including results handed over from
            // other threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A PNG of a black figure (the middle third) on a plain background. */
    static File picture(File file, int width, int height, int background) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        // The figure spans a third to two thirds of each side, end excluded. For 1000x1500 that is
        // x 333 to 665 and y 500 to 999.
        for (int y = height / 3; y < 2 * height / 3; y++) {
            for (int x = width / 3; x < 2 * width / 3; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        // The parent folder may not exist yet; mkdirs leaves an existing folder as it is.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** QMUI's tab views take taps from touch events, not from performClick. */
    static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        // A down event then an up event at (5,5) inside the view, 20 ms apart, so the pair reads
        // as a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The view under root that shows text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth-first in child order: the first match wins, and null means no match under
        // root.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
