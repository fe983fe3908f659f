/*
 * Turns the coloured photo into the final print size and saves it to the gallery. onCreate decodes
 * the file passed from PicturePreviewActivity and sets up two tabs whose fragments preview the
 * result. Pressing save maps the current tab to saveType. formatImage then crops the original to
 * the aspect ratio of picSize and scales it to picSize in pixels, and for saveType 2
 * formatMultiImage tiles that result eight times on one sheet. saveFile writes destBitmap, but
 * with ads on the first press shows a reward ad instead and a later press saves.
 */
package com.elmeza.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.rxjava.rxlife.RxLife;
import com.elmeza.camera.ad.AdSdk;
import com.elmeza.camera.model.PicSize;
import com.elmeza.camera.utils.FileUtils;
import com.elmeza.camera.v2.ShopListActivity;
import com.elmeza.camera.v2.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class SavePicActivity extends AppCompatActivity implements View.OnClickListener {

    private QMUITabSegment mTabSegment;
    private ViewPager viewPager;
    private QMUIRoundButton btnSave;

    //原始图片
    private Bitmap originBitmap = null;
    /**
     * Target width and height in pixels, read from the "SIZE" extra; formatImage uses them as the
     * output size.
     */
    private PicSize picSize;
    /**
     * Size of the decoded original held as floats so the ratio divisions in formatImage are not
     * integer divisions.
     */
    private float originWidth;
    private float originHeight;
    private String filePath;
    /**
     * Starts as the original and is rebuilt by formatImage on each save press, so it holds the
     * last formatted result.
     */
    private Bitmap destBitmap;
    /**
     * 1 for a single photo, 2 for the eight-up sheet; -1 until the save button is first pressed.
     */
    private int saveType = -1;
    /**
     * Counts save presses that were turned into a reward ad; once it is 1, saveFile saves
     * directly.
     */
    private int clickCnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_pic);
        filePath = getIntent().getStringExtra(PicturePreviewActivity.PICK_IMG);
        picSize = (PicSize) getIntent().getSerializableExtra("SIZE");
        originBitmap = BitmapFactory.decodeFile(filePath);
        destBitmap = originBitmap;
        // Read once here; formatImage relies on them still describing the file at filePath.
        originWidth = originBitmap.getWidth();
        originHeight = originBitmap.getHeight();
        initView();
        initTabAndPage();
    }

    private void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle("预览图");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTabSegment = findViewById(R.id.tab_segment);
        viewPager = findViewById(R.id.pic_viewpager);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index 0 saves a single photo and index 1 the sheet; any other index leaves
                // saveType unchanged.
                if (viewPager.getCurrentItem() == 0) {
                    saveType = 1;
                } else if (viewPager.getCurrentItem() == 1) {
                    saveType = 2;
                }
                // Formatting runs on every press, even one that only shows the ad, so the saved
                // image matches the tab selected at the press that saves.
                formatImage();
                saveFile();
            }
        });

    }

    /**
     * Tiles destBitmap eight times in two rows of four on a white sheet. For a 295x413 photo the
     * sheet is 4*295+5*20 = 1280 wide and 2*413+3*20 = 886 high. It must run after formatImage has
     * set destBitmap to the single formatted photo, since that bitmap is what gets tiled.
     */
    private void formatMultiImage() {
        int singleHeight = destBitmap.getHeight();
        int singleWidth = destBitmap.getWidth();

        int spaceSize = 20;
        //上下左右都是空20px
        int width = 4 * singleWidth + 5 * spaceSize;
        //上下20px留出来，中间空20px
        int height = 2 * singleHeight + 3 * spaceSize;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);
        for (int i = 0; i < 8; i++) {
            if (i < 4) {//上面
                // Top row: photo i starts after i photos and i+1 gaps, so i=1 starts at 295+40 =
                // 335.
                int left = singleWidth * i + spaceSize * (i + 1);
                canvas.drawBitmap(destBitmap, new Rect(0, 0, singleWidth, singleHeight),
                        new Rect(left, spaceSize, left + singleWidth, singleHeight + spaceSize), paint);
            } else {//下面
                // Bottom row reuses column i-4 with the same gaps and starts one photo height plus
                // two gaps down, e.g. 413+40 = 453.
                int left = singleWidth * (i - 4) + spaceSize * (i - 3);
                canvas.drawBitmap(destBitmap, new Rect(0, 0, singleWidth, singleHeight),
                        new Rect(left, singleHeight + spaceSize * 2, left + singleWidth,
                                singleHeight + spaceSize * 2 + singleHeight), paint);
            }
        }
        destBitmap = bitmap;
    }

    private void formatImage() {
        try {
            float height = picSize.height;
            float width = picSize.width;
            // ratio is how many original pixels one target pixel covers on the tighter axis. A
            // 1000x1500 original for a 295x413 size gives min(1500/413, 1000/295), about min(3.63,
            // 3.39) = 3.39, so the width limits the crop. Below 1 the original is smaller than the
            // target on some axis and must be enlarged first.
            float ratio = Math.min(originHeight / height, originWidth / width);
            if (ratio < 1) {
                // Enlarging by 1/ratio makes the tighter axis match the target; a 200x300 original
                // for 295x413 has ratio 200/295, about 0.678, and becomes about 295x443.
                float enlargeRatio = 1 / ratio;
                Matrix matrix = new Matrix();
                matrix.postScale(enlargeRatio, enlargeRatio);
                Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
                ToastUtil.showToast(this, ratio + "-" + bitmap.getHeight() + "-" + bitmap.getWidth());
                // The enlarged bitmap is written to a file because the region decoder below is
                // opened from a path.
                String path = FileUtils.saveBitmap(this, bitmap);
                // The enlarged size stays local, so a later Save crops the original file again.
                float enlargedHeight = bitmap.getHeight();
                float enlargedWidth = bitmap.getWidth();
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, true);

                // The enlarged picture fits the size in one dimension, so the crop is the size.
                int left = Math.round((enlargedWidth - width) / 2f);
                // With the example's height of 443, top = round(30/2) = 15 and left = 0, centring
                // the cut.
                int top = Math.round((enlargedHeight - height) / 2f);
                Rect rect = new Rect(0, 0, Math.round(width), Math.round(height));
                rect.offsetTo(left, top);
                BitmapFactory.Options options = new BitmapFactory.Options();
                destBitmap = decoder.decodeRegion(rect, options);
                decoder.recycle();
            } else {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(filePath, true);

                // Crop region in original pixels with the target's aspect ratio; in the 1000x1500
                // example it is about 1000x1400, moved down by round(100/2) = 50 to stay centred.
                float newWidth = width * ratio;
                float newHeight = height * ratio;
                int left = Math.round((originWidth - newWidth) / 2f);
                int top = Math.round((originHeight - newHeight) / 2f);
                Rect rect = new Rect(0, 0, Math.round(newWidth), Math.round(newHeight));
                rect.offsetTo(left, top);
                BitmapFactory.Options options = new BitmapFactory.Options();
                destBitmap = decoder.decodeRegion(rect, options);
                decoder.recycle();

                // Separate x and y factors bring the rounded crop to the exact target size; in the
                // example both are about 295/1000.
                float scaleWidth = width / destBitmap.getWidth();
                float scaleHeight = height / destBitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);

                destBitmap = Bitmap.createBitmap(destBitmap, 0, 0, destBitmap.getWidth(), destBitmap.getHeight(), matrix, true);
            }
            // The sheet is built from the single formatted photo just produced.
            if (saveType == 2) {
                formatMultiImage();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveFile() {
        // With ads enabled, the first press shows a reward ad and returns before saving; clickCnt
        // then stays 1, so every later press in this activity saves.
        if (AdSdk.getInstance().isAdOpen() && clickCnt == 0) {
            clickCnt++;
            AdSdk.getInstance().showReward(this);
            return;
        }
        try {
            FileUtils.saveBitmap(this, destBitmap, true);
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                    .setTipWord("保存成功请在相册查找")
                    .create();
            tipDialog.show();
            // The success tip stays up for 1500 ms; its dismissal and the shop list then run on
            // the UI thread, and RxLife binds the timer to this activity's lifecycle.
            Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tipDialog.dismiss();
                                    openShopList();
                                }
                            });
                        }
                    });

        } catch (Exception e) {
            // Any exception from writing the file or building the dialog shows a failure toast and
            // leaves the screen open.
            e.printStackTrace();
            ToastUtil.showToast(this, "保存失败");
        }
    }

    private void openShopList() {
        startActivity(new Intent(this, ShopListActivity.class));
    }

    @Override
    public void onClick(View v) {
    }

    private void initTabAndPage() {
        // The adapter gets the same size and path, so each preview page formats the same file the
        // save path does.
        PicPreviewFragmentAdapter fragmentAdapter = new PicPreviewFragmentAdapter(getSupportFragmentManager(), picSize, filePath);
        viewPager.setAdapter(fragmentAdapter);

        // 加入顶部的segment tab
        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.home_tab_selected_color));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tabSegment_pre_1_title)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tabSegment_pre_2_title)));

        // Passing false keeps the two tabs added above rather than taking titles from the adapter.
        mTabSegment.setupWithViewPager(viewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
