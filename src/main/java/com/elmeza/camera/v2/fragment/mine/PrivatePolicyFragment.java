package com.elmeza.camera.v2.fragment.mine;

import android.view.View;

import com.elmeza.camera.R;
import com.elmeza.camera.v2.base.BaseFragment;

public class PrivatePolicyFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        // A page of fixed text; its back button closes it.
        return textPage(getActivity(), "隐私政策", R.string.privacy_text);
    }
}
