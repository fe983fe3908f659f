/*
 * Builds the mine page, a list of five rows found by id. All five rows share this fragment as
 * their click listener, and onClick dispatches on the tapped view's id. The about, privacy and
 * feedback rows push a new fragment. The clear and update rows act in place and end with a toast.
 */
package com.elmeza.camera.v2.fragment;

import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.elmeza.camera.R;
import com.elmeza.camera.utils.FileUtils;
import com.elmeza.camera.v2.base.BaseFragment;
import com.elmeza.camera.v2.fragment.mine.AboutUsFragment;
import com.elmeza.camera.v2.fragment.mine.FeedbackFragment;
import com.elmeza.camera.v2.fragment.mine.PrivatePolicyFragment;
import com.elmeza.camera.v2.util.ToastUtil;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected View onCreateView() {
        QMUIWindowInsetLayout layout = (QMUIWindowInsetLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, layout);
        // The rows are looked up with findViewById rather than bound fields, so a missing id here
        // fails at the setOnClickListener call.
        layout.findViewById(R.id.item_about).setOnClickListener(this);
        layout.findViewById(R.id.item_privacy).setOnClickListener(this);
        layout.findViewById(R.id.item_feedback).setOnClickListener(this);
        layout.findViewById(R.id.item_clear).setOnClickListener(this);
        layout.findViewById(R.id.item_update).setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here are ignored.
        switch (view.getId()) {
            case R.id.item_about:
                startFragment(new AboutUsFragment());
                break;
            case R.id.item_privacy:
                startFragment(new PrivatePolicyFragment());
                break;
            case R.id.item_feedback:
                startFragment(new FeedbackFragment());
                break;
            // Clear deletes the pictures that the app left in its own folder; update only shows a
            // message.
            case R.id.item_clear:
                // The boolean result of each delete is not checked, so the toast below appears
                // whether or not every file was removed.
                for (File file : FileUtils.picDir(getActivity()).listFiles()) {
                    file.delete();
                }
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.clear_history));
                break;
            case R.id.item_update:
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.last_version));
                break;
        }
    }
}
