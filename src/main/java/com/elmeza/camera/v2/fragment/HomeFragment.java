/*
 * Hosts the app's bottom-tab shell: a non-swipeable pager of four child pages tied to a tab bar,
 * plus an optional reward button. onCreateView binds the views, then initTabs adds the tabs in the
 * order home, favourites, shop, mine. initPagers then sets an adapter whose positions 0 to 3
 * create PhotoFragment, FavFragment, ShopFragment and MineFragment in that same order. Tab order
 * and adapter positions must stay aligned, because the tab bar and pager are linked by index.
 */
package com.elmeza.camera.v2.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.elmeza.camera.R;
import com.elmeza.camera.ad.AdSdk;
import com.elmeza.camera.v2.base.BaseFragment;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.pager)
    QMUIViewPager mViewPager;
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.red_packet)
    View redPacket;

    @Override
    protected View onCreateView() {
        FrameLayout layout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, layout);
        initTabs();
        initPagers();
        return layout;
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    private void initTabs() {
        Context context = getContext();
        // Without an attached context no colors or drawables can be resolved, so the method
        // returns with no tabs added and the red-packet view left in its layout state.
        if (context == null) {
            return;
        }
        // The reward button is shown and wired only when the ad SDK reports ads as open. Otherwise
        // it is set to GONE, so it takes no space.
        if (AdSdk.getInstance().isAdOpen()) {
            redPacket.setVisibility(View.VISIBLE);
            redPacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdSdk.getInstance().showReward(getActivity());
                }
            });
        } else {
            redPacket.setVisibility(View.GONE);
        }
        int normalColor = ContextCompat.getColor(context, R.color.home_tab_normal_color);
        int selectColor = ContextCompat.getColor(context, R.color.home_tab_selected_color);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);
        // The 20 dp icon size is converted to pixels for the screen density. For example, a
        // density of 3 gives 60 px.
        int iconSize = QMUIDisplayHelper.dp2px(getContext(), 20);
        // Each tab gets the same drawable for both its icon arguments, already sized to iconSize
        // by getIconDrawable.
        QMUITabSegment.Tab homeTab = new QMUITabSegment.Tab(getIconDrawable(context, R.drawable.ic_tabbar_home, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_home, iconSize), getResources().getString(R.string.tab_home), true, false);
        QMUITabSegment.Tab favTab = new QMUITabSegment.Tab(getIconDrawable(context, R.drawable.ic_tabbar_fav, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_fav, iconSize),
                getResources().getString(R.string.tab_fav), true, false);

        QMUITabSegment.Tab mineTab = new QMUITabSegment.Tab(getIconDrawable(context, R.drawable.ic_tabbar_mine, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_mine, iconSize), getResources().getString(R.string.tab_mine), true, false);

        QMUITabSegment.Tab shopTab = new QMUITabSegment.Tab(getIconDrawable(context, R.drawable.ic_tabbar_shop, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_shop, iconSize), getResources().getString(R.string.tab_shop), true, false);


        // The tabs are added in the order home, fav, shop, mine, not the order they were built in.
        // This is the order that must match the positions in createFragment.
        mTabSegment.addTab(homeTab)
                .addTab(favTab)
                .addTab(shopTab)
                .addTab(mineTab);
    }

    private void initPagers() {

        QMUIFragmentPagerAdapter adapter = new QMUIFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // One page for each of the four tabs.
                return 4;
            }

            @Override
            public QMUIFragment createFragment(int position) {
                // The default branch returns PhotoFragment for any position outside 0 to 3,
                // although getCount limits the pager to those four.
                switch (position) {
                    case 0:
                        return new PhotoFragment();
                    case 1:
                        return new FavFragment();
                    case 2:
                        return new ShopFragment();
                    case 3:
                        return new MineFragment();
                    default:
                        return new PhotoFragment();
                }
            }
        };

        // With swiping off, pages change only through taps on the tab bar.
        mViewPager.setSwipeable(false);
        mViewPager.setAdapter(adapter);
        // Passing false keeps the tabs built by hand in initTabs instead of taking titles from the
        // adapter.
        mTabSegment.setupWithViewPager(mViewPager, false);
    }

    /**
     * Loads a drawable and sets its bounds to a size-by-size square at the origin, so it draws at
     * that size inside a tab. A missing resource gives null, which is returned unchanged.
     */
    private Drawable getIconDrawable(Context context, @DrawableRes int drawableId, int size) {
        Drawable iconDrawable = ContextCompat.getDrawable(context, drawableId);
        if (iconDrawable != null) {
            iconDrawable.setBounds(0, 0, size, size);
        }
        return iconDrawable;
    }
}
