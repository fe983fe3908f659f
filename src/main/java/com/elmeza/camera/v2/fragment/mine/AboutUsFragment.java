/*
 * A page under a top bar with a back button, showing the about_text string.
 */
package com.elmeza.camera.v2.fragment.mine;

import android.view.View;

import com.elmeza.camera.R;
import com.elmeza.camera.v2.base.BaseFragment;

public class AboutUsFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        return textPage(getActivity(), "关于我们", R.string.about_text);
    }
}
