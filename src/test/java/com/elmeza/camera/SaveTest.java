/*
 * Drives SavePicActivity under Robolectric. open writes a banded test picture and starts the page
 * on it. save clicks the save button and returns the one picture the click added to the public
 * Pictures folder. assertPhoto checks one 295x413 cell of that output. The tests cover the single
 * crop followed by the sheet of eight, a picture smaller than the size, and a first click that
 * only shows the ad dialog.
 */
package com.elmeza.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elmeza.camera.ad.AdSdk;
import com.elmeza.camera.v2.ShopListActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Native graphics make setPixel, getPixel and PNG compression work on real pixels, and every pixel
 * check below depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /**
     * Where a save is expected to land; save() compares this folder's listing before and after a
     * click.
     */
    private final File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    private SavePicActivity activity;

    /**
     * Opens the page on a green picture whose top and bottom bands (1/30 of its height each) are
     * red and blue: for an ID photo (295x413) the centred crop leaves both bands out.
     */
    private void open(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
        TestSupport.picture(file, width, height, Color.GREEN);
        // decodeFile gives an immutable bitmap, and setPixel on an immutable bitmap throws, so the
        // bands are painted on a mutable ARGB_8888 copy.
        Bitmap picture = BitmapFactory.decodeFile(file.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        for (int x = 0; x < width; x++) {
            // For 1000x1500 each band is 1500 / 30 = 50 rows, painted at the top in red and at the
            // bottom in blue.
            for (int y = 0; y < height / 30; y++) {
                picture.setPixel(x, y, Color.RED);
                picture.setPixel(x, height - 1 - y, Color.BLUE);
            }
        }
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavePicActivity.class)
                .putExtra("PICK_IMG", file.getPath())
                .putExtra("SIZE", Const.picSizeList.get(0));
        activity = Robolectric.buildActivity(SavePicActivity.class, intent).setup().get();
    }

    /** Save, and the picture that it wrote to the gallery. */
    private Bitmap save() {
        List<String> before = gallery.exists() ? Arrays.asList(gallery.list()) : Collections.emptyList();
        activity.findViewById(R.id.btn_save).performClick();
        // The folder is listed right after the click, so the file must already be written when
        // performClick returns; exactly one new name is accepted.
        File[] added = gallery.listFiles(file -> !before.contains(file.getName()));
        assertEquals(1, added.length);
        return BitmapFactory.decodeFile(added[0].getPath());
    }

    /** The crop keeps the green middle: the bands (and no border) stay out. */
    private static void assertPhoto(Bitmap photo, int left, int top) {
        // The cell's four corners, (0,0) to (294,412): green there means that neither band nor a
        // white border reached the cell.
        for (int[] p : new int[][]{{0, 0}, {294, 0}, {0, 412}, {294, 412}}) {
            assertEquals(Color.GREEN, photo.getPixel(left + p[0], top + p[1]));
        }
        assertEquals(Color.BLACK, photo.getPixel(left + 147, top + 206));
    }

    @Test
    public void savesTheCroppedPhotoAndTheSheetOfEightThenOpensTheShop() throws Exception {
        // Turns the reward ad off on the shared AdSdk instance, so the first click saves straight
        // away.
        ReflectionHelpers.setField(AdSdk.getInstance(), "adOpen", false);
        open(1000, 1500);
        ViewPager pager = activity.findViewById(R.id.pic_viewpager);
        ImageView single = pager.getChildAt(0).findViewById(R.id.crop_image);
        assertEquals(295, ((BitmapDrawable) single.getDrawable()).getBitmap().getWidth());
        ImageView sheetPreview = pager.getChildAt(1).findViewById(R.id.crop_image);
        assertEquals(1280, ((BitmapDrawable) sheetPreview.getDrawable()).getBitmap().getWidth());
        assertEquals(90f, sheetPreview.getRotation(), 0);

        Bitmap photo = save();
        assertEquals(295, photo.getWidth());
        assertEquals(413, photo.getHeight());
        assertPhoto(photo, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        // The shop starts only after work posted back to the main looper has run, so the main
        // looper is pumped until an activity start is queued.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ShopListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pager.setCurrentItem(1);
        Bitmap sheet = save();
        assertEquals(1280, sheet.getWidth());
        assertEquals(886, sheet.getHeight());
        for (int cell = 0; cell < 8; cell++) {
            // Cells are 295x413 with 20 px margins and gutters. Columns step by 315 = 295 + 20 and
            // rows by 433 = 413 + 20, so the width is 20 + 3*315 + 295 + 20 = 1280 and the height
            // is 20 + 433 + 413 + 20 = 886. For example, cell 5 starts at (335, 453).
            int left = 20 + cell % 4 * 315;
            int top = 20 + cell / 4 * 433;
            assertPhoto(sheet, left, top);
            // These two points, one up-left of the cell and one past its bottom-right corner, fall
            // in the margin or gutter and must be white.
            assertEquals(Color.WHITE, sheet.getPixel(left - 10, top - 10));
            assertEquals(Color.WHITE, sheet.getPixel(left + 305, top + 423));
        }
    }

    @Test
    public void aPictureSmallerThanTheSizeGivesTheSizeInThePreviewAndOnEverySave() throws Exception {
        ReflectionHelpers.setField(AdSdk.getInstance(), "adOpen", false);
        open(150, 180);
        ViewPager pager = activity.findViewById(R.id.pic_viewpager);
        ImageView preview = pager.getChildAt(0).findViewById(R.id.crop_image);
        assertEquals(295, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        // Saving twice checks that the first save leaves nothing behind that changes the size or
        // content of the second.
        for (int i = 0; i < 2; i++) {
            Bitmap photo = save();
            assertEquals(295, photo.getWidth());
            assertEquals(413, photo.getHeight());
            assertEquals(Color.BLACK, photo.getPixel(147, 206));
            assertEquals(Color.BLACK, photo.getPixel(190, 206));
        }
    }

    @Test
    public void withAdsOpenTheFirstSaveShowsTheRewardAdOnly() throws Exception {
        // adOpen is not set here: the first click must write nothing and leave a dialog showing,
        // and only the second click saves.
        open(600, 900);
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(!gallery.exists() || gallery.list().length == 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(295, save().getWidth());
    }
}
