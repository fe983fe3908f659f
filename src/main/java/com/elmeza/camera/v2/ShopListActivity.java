package com.elmeza.camera.v2;

import com.elmeza.camera.v2.fragment.ShopFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;

/**
 * The shop page as a screen of its own, opened after a photo is saved.
 */
public class ShopListActivity extends MainActivity {

    @Override
    protected QMUIFragment rootFragment() {
        // Same shell as MainActivity; only the root page differs.
        return new ShopFragment();
    }
}
