/*
 * Each start() call runs one bounds-only decode on a new plain thread and posts exactly one
 * callback through the activity's runOnUiThread. The path given at construction is passed
 * unchanged to onSuccess.
 */
package com.elmeza.camera.net;

import android.app.Activity;
import android.graphics.BitmapFactory;

/**
 * Checks off the main thread that a picked file is a picture that decodes, then answers on the
 * main thread.
 */
public class DetectTask {

    private final Activity activity;
    private final String path;

    public DetectTask(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void start(final DetectBack back) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // Only the header is read, so a file with valid dimensions but damaged pixel data
                // still counts as a picture; a missing file leaves both sizes non-positive and
                // fails.
                final boolean picture = options.outWidth > 0 && options.outHeight > 0;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (picture) {
                            back.onSuccess(path);
                        } else {
                            back.onFail("无法识别这张图片，请换一张");
                        }
                    }
                });
            }
        }).start();
    }

    public interface DetectBack {
        void onSuccess(String resultPath);

        void onFail(String error);
    }
}
