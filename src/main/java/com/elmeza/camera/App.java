/*
 * Starts the ad SDK once per process, when the application is created.
 */
package com.elmeza.camera;

import android.app.Application;

import com.elmeza.camera.ad.AdSdk;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdSdk.getInstance().init(this);
    }
}
