/*
 * Tests the launch screen under Robolectric. MainActivity must put HomeFragment in
 * fragment_container with a four-page pager and matching tabs, and the red packet must follow
 * AdSdk's adOpen flag. Tabs are tapped through TestSupport.tap, and the main looper is idled after
 * each tap so the fragment transactions have run before the checks.
 */
package com.elmeza.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elmeza.camera.ad.AdSdk;
import com.elmeza.camera.v2.MainActivity;
import com.elmeza.camera.v2.fragment.FavFragment;
import com.elmeza.camera.v2.fragment.HomeFragment;
import com.elmeza.camera.v2.fragment.MineFragment;
import com.elmeza.camera.v2.fragment.PhotoFragment;
import com.elmeza.camera.v2.fragment.ShopFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void homeShowsFourTabsAndEachTapShowsItsPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(home instanceof HomeFragment);
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        String[] names = {"拍照", "指南", "商家", "我的"};
        Class<?>[] pages = {PhotoFragment.class, FavFragment.class, ShopFragment.class, MineFragment.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabs.getTab(i).getText());
            // Every tab needs an icon as well as its name.
            assertTrue(tabs.getTab(i).getTabIcon() != null);
        }
        assertEquals(0, pager.getCurrentItem());
        // The pager starts on 0, so tapping from the last tab down makes every tap move it; tab 0
        // is reached last, from tab 1.
        for (int i = 3; i >= 0; i--) {
            TestSupport.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
            shadowOf(activity.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The pager's pages are child fragments of home, and the resumed one is the page on
            // screen.
            Fragment page = home.getChildFragmentManager().getFragments().stream()
                    .filter(Fragment::isResumed).findFirst().get();
            assertEquals(pages[i], page.getClass());
        }
    }

    @Test
    public void redPacketShowsTheRewardAdOnlyWhileAdsAreOpen() {
        View redPacket = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.red_packet);
        assertEquals(View.VISIBLE, redPacket.getVisibility());
        redPacket.performClick();
        // With ads open, the click must show a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // adOpen is private and has no setter, so it is set by name through reflection; renaming
        // the field breaks this test.
        ReflectionHelpers.setField(AdSdk.getInstance(), "adOpen", false);
        // A fresh activity is built so the page reads the flag again.
        redPacket = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.red_packet);
        assertEquals(View.GONE, redPacket.getVisibility());
    }
}
