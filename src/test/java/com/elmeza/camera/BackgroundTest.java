/*
 * Tests PicturePreviewActivity's background swap under Robolectric, against a SegServer whose
 * url() replaces Const.SEG_HOST before each test. The server is stopped after each test. Every
 * test opens the page on a 60x90 picture on green and waits for the busy QMUITipDialog to close,
 * then reads pixels: two corners must show the background and the centre must stay black. One test
 * walks through white, blue and red and on to SavePicActivity. The other stops the server first
 * and expects the green original to go through.
 */
package com.elmeza.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import segmentation.SegServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

    /**
     * Green differs from white, blue and red, so an unchanged picture is caught.
     */
    private static final int GREEN = Color.rgb(0, 200, 0);

    private SegServer server;
    private PicturePreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new SegServer(0);
        // SEG_HOST is a static non-final field, so the assignment outlives this test; every test
        // sets it again here.
        Const.SEG_HOST = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page on a figure on green, and waits until the busy dialog closes. */
    private void open() throws Exception {
        File picture = TestSupport.picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png"), 60, 90, GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)
                .putExtra(PicturePreviewActivity.PICK_IMG, picture.getPath())
                .putExtra("SIZE", Const.picSizeList.get(0));
        activity = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        // The first dialog shown is taken as the busy one, so it must be the first dialog the page
        // opens.
        Dialog busy = ShadowDialog.getShownDialogs().get(0);
        assertTrue(busy instanceof QMUITipDialog);
        // The result arrives after setup returns, so the test polls; checking before the dialog
        // closes would see the unprocessed picture.
        TestSupport.waitUntil(() -> !busy.isShowing());
    }

    private static void assertBackground(Bitmap bitmap, int color) {
        // (0,0) and (59,89) are opposite corners of the 60x90 picture and (30,45) is its centre,
        // where the figure must stay black.
        assertEquals(color, bitmap.getPixel(0, 0));
        assertEquals(color, bitmap.getPixel(59, 89));
        assertEquals(Color.BLACK, bitmap.getPixel(30, 45));
    }

    /** Next, and the picture that it hands to the save page. */
    private Bitmap next() {
        activity.findViewById(R.id.btn_next).performClick();
        Intent save = shadowOf(activity).getNextStartedActivity();
        // Next must start SavePicActivity with an equal size and a path to the result file, which
        // is decoded back here.
        assertEquals(SavePicActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(Const.picSizeList.get(0), save.getSerializableExtra("SIZE"));
        return BitmapFactory.decodeFile(save.getStringExtra(PicturePreviewActivity.PICK_IMG));
    }

    @Test
    public void cutOutGoesOnWhiteBlueOrRedAndOnToSaving() throws Exception {
        open();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        // After loading, a second dialog besides the busy one must be showing: the interstitial.
        assertNotSame(ShadowDialog.getShownDialogs().get(0), interstitial);
        assertTrue(interstitial.isShowing());
        ImageView image = activity.findViewById(R.id.cropImageView);
        // White is the background before any colour is chosen.
        assertBackground(((BitmapDrawable) image.getDrawable()).getBitmap(), Color.WHITE);
        activity.findViewById(R.id.ll_blue).performClick();
        assertBackground(((BitmapDrawable) image.getDrawable()).getBitmap(), Color.rgb(67, 142, 219));
        // Only the chosen colour's check mark is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_blue).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_white).getVisibility());
        activity.findViewById(R.id.ll_red).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_blue).getVisibility());
        assertBackground(((BitmapDrawable) image.getDrawable()).getBitmap(), Color.RED);
        assertBackground(next(), Color.RED);
    }

    @Test
    public void whenTheServiceIsDownTheOriginalGoesOn() throws Exception {
        // Stopping the server before opening makes the request fail, and the page must still go on
        // with the uncut picture.
        server.stop();
        open();
        // Green corners prove the original reached the save page unchanged.
        assertBackground(next(), GREEN);
    }
}
