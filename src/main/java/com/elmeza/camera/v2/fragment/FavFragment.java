/*
 * Builds the favourites tab page: it inflates the layout, binds three rounded entry rows through
 * ButterKnife, and sends a tap on each row to a new fragment pushed with startFragment. The skills
 * row opens TakePhotoSkillsFragment. The visa and ID rows both open SizeListFragment and differ
 * only in the integer passed to newInstance.
 */
package com.elmeza.camera.v2.fragment;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.elmeza.camera.R;
import com.elmeza.camera.v2.base.BaseFragment;
import com.elmeza.camera.v2.fragment.fav.SizeListFragment;
import com.elmeza.camera.v2.fragment.fav.TakePhotoSkillsFragment;

public class FavFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fav_take_photo_skills)
    QMUIRoundLinearLayout takePhotoSkills;
    @BindView(R.id.fav_visa_photos_reference)
    QMUIRoundLinearLayout visaPhotoReference;
    @BindView(R.id.fav_id_photos_reference)
    QMUIRoundLinearLayout idPhotoReference;

    @Override
    protected View onCreateView() {
        QMUIWindowInsetLayout layout = (QMUIWindowInsetLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_fav, null);
        // Binding must run before initContent, because the three listener targets stay null until
        // ButterKnife fills them from the inflated layout.
        ButterKnife.bind(this, layout);
        initContent();
        return layout;
    }

    private void initContent() {
        takePhotoSkills.setOnClickListener(this);
        visaPhotoReference.setOnClickListener(this);
        idPhotoReference.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here do nothing. The visa row passes 0 to SizeListFragment and the ID
        // row passes 1.
        switch (view.getId()) {
            case R.id.fav_take_photo_skills:
                startFragment(new TakePhotoSkillsFragment());
                break;
            case R.id.fav_visa_photos_reference:
                startFragment(SizeListFragment.newInstance(0));
                break;
            case R.id.fav_id_photos_reference:
                startFragment(SizeListFragment.newInstance(1));
                break;
        }
    }
}
