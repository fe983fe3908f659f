package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI's arch module: the activity that hosts QMUIFragment pages in one container;
 * each opened page goes on the back stack, so Back closes the top page.
 */
public abstract class QMUIFragmentActivity extends AppCompatActivity {

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getContextViewId());
        setContentView(container);
    }

    public void startFragment(QMUIFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getContextViewId(), fragment)
                .addToBackStack(null)
                .commit();
    }
}
