/*
 * Caches a grid row's two text views so recycled rows skip lookups.
 */
package com.elmeza.camera.view;

import android.widget.TextView;

public class ItemHolder {

    TextView tvName;
    TextView tvSize;
}
