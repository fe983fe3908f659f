/*
 * Lets the user put a solid background colour behind the foreground of a picked photo. onCreate
 * reads the image path, shows a loading dialog and chains two requests. getToken fetches an access
 * token, then segImage uploads the photo as Base64 and decodes the returned foreground into
 * originBitmap. drawImage composites that foreground over white, blue or red into destBitmap, and
 * the colour rows reach it through changePos. getNext saves destBitmap, or the untouched file when
 * no composite exists, and hands the new path and the incoming "SIZE" extra to SavePicActivity.
 */
package com.elmeza.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rxjava.rxlife.RxLife;
import com.elmeza.camera.ad.AdSdk;
import com.elmeza.camera.model.PicSize;
import com.elmeza.camera.model.SegData;
import com.elmeza.camera.model.TokenData;
import com.elmeza.camera.net.Base64Utils;
import com.elmeza.camera.utils.FileUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class PicturePreviewActivity extends AppCompatActivity implements View.OnClickListener,
        TTAdNative.NativeExpressAdListener {

    /**
     * Intent extra key for the image file path; SavePicActivity reads the same key.
     */
    public static final String PICK_IMG = "PICK_IMG";

    /**
     * Nothing in this class adds to it; the requests are bound to the activity lifecycle through
     * RxLife instead.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ImageView cropImageView;
    /**
     * Indicator views for the three colour rows, indexed by the same type number drawImage takes:
     * 0 white, 1 blue, 2 red.
     */
    private int[] ids = {R.id.iv_white, R.id.iv_blue, R.id.iv_red};

    private String resultPath;

    /**
     * Segmented foreground from the service; it stays null until segImage succeeds, and both
     * drawImage and getNext check for that.
     */
    private Bitmap originBitmap = null;
    /**
     * Last composited result shown in cropImageView; getNext saves it and onDestroy recycles it.
     */
    private Bitmap destBitmap = null;

    private QMUITipDialog tipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        cropImageView = findViewById(R.id.cropImageView);
        initView();
        resultPath = getIntent().getStringExtra(PICK_IMG);
        // The dialog must exist before getToken starts, because the success callback and both
        // error callbacks dismiss it.
        tipsDialog = new QMUITipDialog.Builder(this)
                .setTipWord("处理中...")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipsDialog.show();
        getToken();

        AdSdk.getInstance().showInterAd(this);


    }

    private void getToken() {
        // Client-credentials token request; on success the token is passed straight to segImage,
        // so the two calls run strictly in that order. RxLife.asOnMain delivers results on the
        // main thread and binds them to this activity's lifecycle.
        RxHttp.get("")
                .setUrl(Const.SEG_HOST + "/oauth/2.0/token?grant_type=client_credentials&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET")
                .asObject(TokenData.class)
                .as(RxLife.asOnMain(this))
                .subscribe(
                        new Consumer<TokenData>() {
                            @Override
                            public void accept(TokenData dto) throws Exception {
                                segImage(dto.access_token);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure no segmentation runs, originBitmap stays null, and
                                // getNext falls back to the original file.
                                tipsDialog.dismiss();
                            }
                        }
                );
    }

    private void segImage(String token) {
        // The whole picture is re-decoded from resultPath and sent as a Base64 form field; the
        // response carries the foreground as Base64 in SegData.foreground.
        Bitmap bitmap = BitmapFactory.decodeFile(resultPath);
        String image = Base64Utils.convertBitmapToBase64(bitmap);
        RxHttp.postForm(Const.SEG_HOST + "/rest/2.0/image-classify/v1/body_seg?access_token=" + token)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .add("image", image)
                .add("type", "foreground")
                .asObject(SegData.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<SegData>() {
                               @Override
                               public void accept(SegData segData) throws Exception {
                                   tipsDialog.dismiss();
                                   originBitmap = Base64Utils.base64ToImage(segData.foreground);
                                   // Drawing with type 0 makes white the first background,
                                   // matching the first indicator.
                                   drawImage(0);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                tipsDialog.dismiss();
                            }
                        });
    }


    /**
     * Builds a new ARGB bitmap the size of the foreground, fills it with the chosen colour, then
     * draws the foreground on top so its transparent pixels show that colour. Any type other than
     * 1 or 2 gives white; type 1 fills with rgb(67, 142, 219). Each call starts from originBitmap,
     * so switching colours never stacks backgrounds.
     */
    public void drawImage(int type) {
        // no segmented image yet (e.g. the request failed)
        if (originBitmap == null) {
            return;
        }
        int color;
        switch (type) {
            case 1:
                color = Color.rgb(67, 142, 219);
                break;
            case 2:
                color = Color.RED;
                break;
            default:
                color = Color.WHITE;
                break;

        }
        int height = originBitmap.getHeight();
        int width = originBitmap.getWidth();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);
        canvas.drawBitmap(originBitmap, new Rect(0, 0, width, height),
                new Rect(0, 0, width, height), paint);

        cropImageView.setImageBitmap(bitmap);
        // Kept so getNext saves exactly what is on screen.
        destBitmap = bitmap;
    }


    private void initView() {
        QMUITopBar topBar = findViewById(R.id.top_bar);
        topBar.setTitle("调整背景颜色");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // All four controls share this activity's onClick, which dispatches on view id.
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.ll_white).setOnClickListener(this);
        findViewById(R.id.ll_red).setOnClickListener(this);
        findViewById(R.id.ll_blue).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // Guards against null when segmentation never succeeded and against recycling the same
        // bitmap twice.
        if (destBitmap != null && !destBitmap.isRecycled()) {
            destBitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_white:
                // These type numbers match the indices in ids, so changePos can show one indicator
                // and hide the others by position.
                changePos(0);
                break;
            case R.id.ll_blue:
                changePos(1);
                break;
            case R.id.ll_red:
                changePos(2);
                break;
            case R.id.btn_next:
                getNext();
                break;
        }

    }

    private void getNext() {
        Bitmap bitmap;
        // Falls back to the file as picked when no composite exists, for example after a failed
        // request.
        if (destBitmap != null) {
            bitmap = destBitmap;
        } else {
            bitmap = BitmapFactory.decodeFile(resultPath);
        }
        String path = FileUtils.saveBitmap(this, bitmap);
        // The "SIZE" extra is forwarded unchanged; SavePicActivity reads it with the same key.
        PicSize size = (PicSize) getIntent().getSerializableExtra("SIZE");
        Intent intent = new Intent(this, SavePicActivity.class);
        intent.putExtra(PICK_IMG, path);
        intent.putExtra("SIZE", size);
        startActivity(intent);
    }

    private void changePos(int type) {
        // Shows only the indicator whose index equals type; type 2 shows ids[2] (red) and hides
        // white and blue.
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setVisibility(type == i ? View.VISIBLE : View.INVISIBLE);
        }
        drawImage(type);
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Only the first ad in the list is used; a null or empty list does nothing.
        if (list != null && list.size() > 0) {
            TTNativeExpressAd ttNativeExpressAd = list.get(0);
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // The interstitial is shown only once rendering succeeds.
                    ttNativeExpressAd.showInteractionExpressAd(PicturePreviewActivity.this);
                }
            });
            // Rendering starts after the listener is set so the render callbacks reach it.
            ttNativeExpressAd.render();
        }
    }
}
