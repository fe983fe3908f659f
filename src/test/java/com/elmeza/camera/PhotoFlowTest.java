package com.elmeza.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmeza.camera.model.PicSize;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.elmeza.camera.utils.FileUtils;
import com.elmeza.camera.v2.GuideActivity;
import com.elmeza.camera.v2.MainActivity;
import com.elmeza.camera.v2.SpecListActivity;
import com.elmeza.camera.v2.fragment.fav.SizeListFragment;
import com.elmeza.camera.v2.fragment.fav.TakePhotoSkillsFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics make Bitmap pixels real, so pictures written here decode with their true sizes
 * and colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Granted for every test; albumStaysClosedWhenStorageIsRefused takes it back.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps a size in the photo page's grid and then a row of the sheet. */
    private void chooseFromGrid(int position, int row) {
        GridView grid = activity.findViewById(R.id.gird_view);
        // The position indexes Const.picSizeList: position 3 is expected to carry
        // picSizeList.get(3) onward.
        grid.performItemClick(null, position, 0);
        // The latest dialog is the sheet this tap opened; row picks album or camera.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    /** Picks the file in the picker that the photo page opened, and hands the result back. */
    private List<String> pick(String name) {
        ShadowActivity.IntentForResult request = forResult(activity);
        // Built from the same intent, so the picker applies the filters the photo page asked for.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add((String) list.getItemAtPosition(i));
        }
        // The name must be among those listed, or indexOf gives -1.
        list.performItemClick(null, names.indexOf(name), 0);
        // Delivers the picker's result as the system would after it finishes.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return names;
    }

    /** The next request for a result; Robolectric keeps it among the started activities too. */
    private static ShadowActivity.IntentForResult forResult(Activity from) {
        // Draining the plain queue too keeps later getNextStartedActivity checks from seeing this
        // picker.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private Intent waitForStart(Activity from, Class<?> target) throws InterruptedException {
        // The start follows background work, so poll; peek leaves the intent queued for
        // getNextStartedActivity.
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void albumPictureReachesTheBackgroundPageWithItsSize() throws Exception {
        // All four files hold PNG data. Only face.png and big.gif are expected in the list, so
        // tiny.gif (100x100) and notes.txt must be filtered out.
        File face = TestSupport.picture(new File(pictures, "face.png"), 400, 500, Color.GREEN);
        TestSupport.picture(new File(pictures, "tiny.gif"), 100, 100, Color.GREEN);
        TestSupport.picture(new File(pictures, "big.gif"), 400, 400, Color.GREEN);
        TestSupport.picture(new File(pictures, "notes.txt"), 400, 400, Color.GREEN);
        chooseFromGrid(3, R.id.custom_item_album);
        List<String> shown = pick("face.png");
        assertTrue(shown.contains("big.gif"));
        assertEquals(2, shown.size());
        Intent preview = waitForStart(activity, PicturePreviewActivity.class);
        assertEquals(face.getPath(), preview.getStringExtra(PicturePreviewActivity.PICK_IMG));
        // The size of grid position 3 travels with the picture to the preview.
        assertEquals(Const.picSizeList.get(3), preview.getSerializableExtra("SIZE"));
    }

    @Test
    public void albumFileThatIsNoPictureEndsInAToast() throws Exception {
        // A .jpg name passes any name filter, but the content cannot be decoded.
        try (FileWriter writer = new FileWriter(new File(pictures, "note.jpg"))) {
            writer.write("not a picture");
        }
        chooseFromGrid(0, R.id.custom_item_album);
        pick("note.jpg");
        // The toast follows background decoding, so the looper must be run until it shows.
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("无法识别这张图片，请换一张", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the failure; the picker request was already drained.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void albumStaysClosedWhenStorageIsRefused() {
        // Revokes what setUp granted, so the album tap asks for the permission instead.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseFromGrid(0, R.id.custom_item_album);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The denial is answered by hand; no system dialog runs here.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs whatever the denial posted before checking that nothing opened.
        shadowOf(activity.getMainLooper()).idle();
        shadowOf(activity).getNextStartedActivity(); // the system's permission request
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cameraPictureReachesTheBackgroundPageWithItsSize() throws Exception {
        chooseFromGrid(1, R.id.custom_item_photo);
        // The camera page is started directly, not for a result, and carries the chosen size.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(Const.picSizeList.get(1), camera.getSerializableExtra("SIZE"));
        CameraActivity cameraActivity = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        ShadowActivity.IntentForResult capture = forResult(cameraActivity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo where the camera app would, named by the last segment of EXTRA_OUTPUT.
        File photo = new File(FileUtils.picDir(activity), output.getLastPathSegment());
        TestSupport.picture(photo, 300, 400, Color.WHITE);
        // With EXTRA_OUTPUT the result carries no data, so the page must read the file itself.
        shadowOf(cameraActivity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent preview = waitForStart(cameraActivity, PicturePreviewActivity.class);
        assertEquals(photo.getPath(), preview.getStringExtra(PicturePreviewActivity.PICK_IMG));
        assertEquals(Const.picSizeList.get(1), preview.getSerializableExtra("SIZE"));

        // A second camera page from the same intent; a cancelled capture must only finish it.
        CameraActivity cancelled = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        shadowOf(cancelled).receiveResult(forResult(cancelled).intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void specListTakesAPhotoOfTheCheckedSizeOnly() {
        SpecListActivity specs = Robolectric.setupActivity(SpecListActivity.class);
        android.view.ViewGroup list = specs.findViewById(R.id.list);
        assertEquals(Const.picSizeList.size(), list.getChildCount());
        // With no row checked, the page shows a toast and starts nothing.
        specs.findViewById(R.id.btn_take_photo).performClick();
        assertEquals("请先选择一个规格", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(specs).getNextStartedActivity());
        // Two taps, yet only the last checked size (2) is expected to reach the camera.
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        specs.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(specs).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(Const.picSizeList.get(2), camera.getSerializableExtra("SIZE"));
    }

    @Test
    public void photoPageEntriesOpenTheirPagesAndTheVisaListLeadsToTheCamera() {
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
        assertEquals("一寸(25x35mm)", ((TextView) ((GridView) activity.findViewById(R.id.gird_view))
                .getAdapter().getView(0, null, null).findViewById(R.id.tv_name)).getText().toString());
        // Both entries lead to the same spec list.
        int[] toSpecs = {R.id.section_view, R.id.item2};
        for (int id : toSpecs) {
            activity.findViewById(id).performClick();
            assertEquals(SpecListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.banner).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.item3).performClick();
        // Fragment commits run on the main looper, so idle before reading the top page.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(top() instanceof TakePhotoSkillsFragment);
        activity.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        shadowOf(activity.getMainLooper()).idle();

        activity.findViewById(R.id.item1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(top() instanceof SizeListFragment);
        android.view.ViewGroup rows = top().getView().findViewById(R.id.list);
        // One row per visa size.
        assertEquals(Const.visaSizeList.size(), rows.getChildCount());
        rows.getChildAt(0).performClick();
        QMUIBottomSheet sheet = (QMUIBottomSheet) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.custom_item_photo).performClick();
        // dismiss() slides the sheet away: hidden is where it goes
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getBehavior().getState());
        // The camera intent carries the tapped visa size, not a photo-page size.
        PicSize size = (PicSize) shadowOf(activity).getNextStartedActivity().getSerializableExtra("SIZE");
        assertEquals(Const.visaSizeList.get(0), size);
    }

    /**
     * The page now shown in fragment_container; null before any page is opened.
     */
    private androidx.fragment.app.Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
