/*
 * Walks the home tabs under Robolectric: the shop list and its permission dialog, the shop as its
 * own screen, the guide tab's rows and the mine tab's rows. All helpers share one MainActivity
 * made before each test. showTab taps a tab, open clicks a view and returns the fragment then on
 * top of fragment_container, back presses the top bar's back button, and tapShopRow answers a
 * row's dialog. showTab and open idle the main looper after tapping, so fragment transactions have
 * run before the checks.
 */
package com.elmeza.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeza.camera.model.ShopItem;
import com.elmeza.camera.utils.FileUtils;
import com.elmeza.camera.v2.MainActivity;
import com.elmeza.camera.v2.ShopListActivity;
import com.elmeza.camera.v2.fragment.HomeFragment;
import com.elmeza.camera.v2.fragment.fav.SizeListFragment;
import com.elmeza.camera.v2.fragment.fav.TakePhotoSkillsFragment;
import com.elmeza.camera.v2.fragment.mine.AboutUsFragment;
import com.elmeza.camera.v2.fragment.mine.FeedbackFragment;
import com.elmeza.camera.v2.fragment.mine.PrivatePolicyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private void showTab(int index) {
        // The tab views are the children of the segment's first child, in tab order: 0 photo, 1
        // guide, 2 shop, 3 mine.
        TestSupport.tap(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index));
        shadowOf(activity.getMainLooper()).idle();
    }

    /** Taps the view and returns the page that is on top then. */
    private Fragment open(int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Whatever is on top after the click is returned, so a click that opens nothing returns
        // the current page.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Closes the top page with its top bar's back button. */
    private void back() {
        // The back button added by the top bar carries this id; clicking it pops the top page.
        open(R.id.qmui_topbar_item_left_back);
    }

    /** Taps a shop row and the dialog's button with that word. */
    private void tapShopRow(View row, String answer) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button is found by its text in the dialog's window, and either answer must close the
        // dialog.
        TestSupport.withText(dialog.getWindow().getDecorView(), answer).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shopListsItsItemsAndAllowOpensTheLink() throws Exception {
        showTab(2);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The list shows every ShopItem, in the same order.
        assertEquals(ShopItem.getAllItem().size(), list.getAdapter().getItemCount());
        // Row 1 is used, so at least two rows must be laid out.
        View row = list.getChildAt(1);
        assertEquals(ShopItem.getAllItem().get(1).name, ((TextView) row.findViewById(R.id.tv_name)).getText());
        ImageView icon = row.findViewById(R.id.iv_shop);
        // The icon is set later, so the test polls until it appears.
        TestSupport.waitUntil(() -> icon.getDrawable() != null);
        tapShopRow(row, "不允许");
        // Refusing starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        tapShopRow(row, "允许");
        Intent view = shadowOf(activity).getNextStartedActivity();
        // Allowing starts an ACTION_VIEW intent whose data is the item's path unchanged.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ShopItem.getAllItem().get(1).path, view.getDataString());

        // With activity checks on, Robolectric fails a start that no installed activity resolves,
        // as happens with the shop link here, and the page must answer with the install toast
        // instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        tapShopRow(row, "允许");
        assertEquals("需要安装淘宝App", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopListActivityShowsTheShopWithABackButton() {
        ShopListActivity shop = Robolectric.setupActivity(ShopListActivity.class);
        // As its own screen the shop hides inner_view, and back finishes the activity because no
        // page lies below.
        assertEquals(View.GONE, shop.findViewById(R.id.inner_view).getVisibility());
        assertEquals(ShopItem.getAllItem().size(), ((RecyclerView) shop.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        shop.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void favRowsOpenTheSkillsAndBothSizeLists() {
        // Tab 1 is the guide tab.
        showTab(1);
        assertTrue(open(R.id.fav_take_photo_skills) instanceof TakePhotoSkillsFragment);
        back();
        // The arrays line up: the visa row must list every visa size and the ID row every ID-photo
        // size.
        int[] rows = {R.id.fav_visa_photos_reference, R.id.fav_id_photos_reference};
        int[] counts = {Const.visaSizeList.size(), Const.picSizeList.size()};
        for (int i = 0; i < 2; i++) {
            Fragment page = open(rows[i]);
            assertTrue(page instanceof SizeListFragment);
            assertEquals(counts[i], ((ViewGroup) page.getView().findViewById(R.id.list)).getChildCount());
            back();
        }
        // Each back popped exactly one page, so home is on top again.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void mineRowsOpenTheirPagesSendFeedbackAndClearPictures() {
        showTab(3);
        assertTrue(open(R.id.item_about) instanceof AboutUsFragment);
        back();
        assertTrue(open(R.id.item_privacy) instanceof PrivatePolicyFragment);
        back();
        assertTrue(open(R.id.item_feedback) instanceof FeedbackFragment);
        // An empty box gives the hint toast and starts no activity.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请先写下你的意见", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("好用");
        activity.findViewById(R.id.btn_send).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent as EXTRA_INTENT, holding the typed text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("好用", send.getStringExtra(Intent.EXTRA_TEXT));
        back();

        // The two saves make two distinct temp files in picDir; the count of 2 holds only if the
        // folder held nothing else.
        FileUtils.saveBitmap(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        FileUtils.saveBitmap(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(2, FileUtils.picDir(activity).list().length);
        // Clearing must delete every file in picDir and confirm with the clear_history toast.
        activity.findViewById(R.id.item_clear).performClick();
        assertEquals(0, FileUtils.picDir(activity).list().length);
        assertEquals(activity.getString(R.string.clear_history), ShadowToast.getTextOfLatestToast());
        // Update answers with the last_version toast.
        activity.findViewById(R.id.item_update).performClick();
        assertEquals(activity.getString(R.string.last_version), ShadowToast.getTextOfLatestToast());
    }
}
