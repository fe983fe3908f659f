/*
 * A page under a top bar with a back button, showing the skills_text string.
 */
package com.elmeza.camera.v2.fragment.fav;

import android.view.View;

import com.elmeza.camera.R;
import com.elmeza.camera.v2.base.BaseFragment;

public class TakePhotoSkillsFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        return textPage(getActivity(), "拍照技巧", R.string.skills_text);
    }
}
