package com.elmeza.camera.v2;

import android.os.Bundle;

import com.elmeza.camera.R;
import com.elmeza.camera.v2.fragment.HomeFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

/**
 * The launcher: HomeFragment is the root page, and every page it opens goes on top of it.
 */
public class MainActivity extends QMUIFragmentActivity {

    @Override
    protected int getContextViewId() {
        // Pages opened with QMUI go into this container.
        return R.id.fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the root page itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getContextViewId(), rootFragment())
                    .commit();
        }
    }

    /** The page under all others. */
    protected QMUIFragment rootFragment() {
        // Subclasses override this to start on another page.
        return new HomeFragment();
    }
}
