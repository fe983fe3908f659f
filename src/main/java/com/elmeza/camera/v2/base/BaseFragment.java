package com.elmeza.camera.v2.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elmeza.camera.R;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Base of every page.
 */
public abstract class BaseFragment extends QMUIFragment {

    /**
     * Inflates a layout that starts with a top_bar, titled title; its back button goes back, which
     * closes the page.
     */
    public static View page(final Activity activity, int layoutId, String title) {
        // The layout must contain R.id.top_bar, or the next lines fail on null.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        QMUITopBarLayout topBar = view.findViewById(R.id.top_bar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the normal back path: a fragment page is popped, and the last page
                // finishes its activity.
                activity.onBackPressed();
            }
        });
        return view;
    }

    /** A page of text under a top bar. */
    public static View textPage(Activity activity, String title, int textId) {
        View view = page(activity, R.layout.fragment_text, title);
        ((TextView) view.findViewById(R.id.text)).setText(textId);
        return view;
    }
}
