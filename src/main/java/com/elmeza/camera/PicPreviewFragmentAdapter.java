/*
 * Feeds SavePicActivity's pager: every position builds a SinglePicFragment for the same picture
 * path and size.
 */
package com.elmeza.camera;

import androidx.fragment.app.FragmentManager;

import com.elmeza.camera.model.PicSize;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;

/**
 * The two previews of SavePicActivity: page 0 one photo, page 1 the sheet of eight.
 */
public class PicPreviewFragmentAdapter extends QMUIFragmentPagerAdapter {

    private final PicSize picSize;
    private final String path;

    public PicPreviewFragmentAdapter(FragmentManager fm, PicSize picSize, String path) {
        super(fm);
        this.picSize = picSize;
        this.path = path;
    }

    @Override
    public QMUIFragment createFragment(int position) {
        // Positions 0 and 1 become types 1 and 2 for SinglePicFragment; changing getCount must
        // keep this offset in step.
        return SinglePicFragment.newInstance(position + 1, path, picSize);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
