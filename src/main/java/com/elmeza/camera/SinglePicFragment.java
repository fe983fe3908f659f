/*
 * Preview page that shows what SavePicActivity will save by repeating its formatting on the
 * fragment's own copy. newInstance packs position, path and size into arguments, and onCreate
 * reads them back, treating the position as saveType. onViewCreated decodes the file and shows it.
 * formatImage then crops and scales it to picSize, and when the position is 2, formatMultiImage
 * replaces it with an eight-up sheet, updating cropImageView after each step.
 */
package com.elmeza.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmeza.camera.model.PicSize;
import com.elmeza.camera.utils.FileUtils;
import com.elmeza.camera.v2.base.BaseFragment;
import com.elmeza.camera.v2.util.ToastUtil;

import java.io.IOException;

public class SinglePicFragment extends BaseFragment {
    private String filePath;
    private PicSize picSize;
    private float originWidth;
    private int saveType = -1;
    private float originHeight;

    private Bitmap originBitmap = null;
    private Bitmap destBitmap;
    private ImageView cropImageView;

    /**
     * The path key has the same value as PicturePreviewActivity.PICK_IMG, and "SIZE" matches the
     * activity extras; onCreate reads the same three keys back.
     */
    public static SinglePicFragment newInstance(int pos, String path, PicSize picSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("POS", pos);
        bundle.putString("PICK_IMG", path);
        bundle.putSerializable("SIZE", picSize);
        SinglePicFragment fragment = new SinglePicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View onCreateView() {
        // Inflated with no parent, so no container layout params are applied at inflate time.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_layout_single_pic, null, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getArguments().getString("PICK_IMG");
        // The position doubles as the layout choice: 2 builds the sheet, and any other value keeps
        // the single photo.
        saveType = getArguments().getInt("POS");
        picSize = (PicSize) getArguments().getSerializable("SIZE");

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decoded here so each view creation starts formatImage from the file's true size, even
        // though formatImage may overwrite the size fields.
        originBitmap = BitmapFactory.decodeFile(filePath);
        destBitmap = originBitmap;
        originWidth = originBitmap.getWidth();
        originHeight = originBitmap.getHeight();
        cropImageView = view.findViewById(R.id.crop_image);
        // The unformatted photo shows until formatImage replaces it.
        cropImageView.setImageBitmap(originBitmap);
        formatImage();
    }


    /**
     * Same eight-up layout as the save screen, computed from right edges: top photo i ends at
     * (i+1)*(singleWidth+20), so for a 295-wide photo i=0 spans 20 to 315. The finished sheet is
     * rotated 90 degrees only in the view; destBitmap itself is not rotated.
     */
    private void formatMultiImage() {
        int singleHeight = destBitmap.getHeight();
        int singleWidth = destBitmap.getWidth();
        //四周边距和中间空隙都是20px
        int width = 4 * singleWidth + 5 * 20;
        int height = 2 * singleHeight + 3 * 20;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);
        for (int i = 0; i < 8; i++) {
            if (i < 4) {//上面
                int right = singleWidth * (i + 1) + 20 * (i + 1);
                canvas.drawBitmap(destBitmap, new Rect(0, 0, singleWidth, singleHeight),
                        new Rect(right - singleWidth, 20, right, singleHeight + 20), paint);
            } else {//下面
                // Bottom photo i ends where top photo i-4 does, since i-3 equals (i-4)+1.
                int right = singleWidth * (i - 3) + 20 * (i - 3);
                canvas.drawBitmap(destBitmap, new Rect(0, 0, singleWidth, singleHeight),
                        new Rect(right - singleWidth, singleHeight + 20 * 2, right, 2 * singleHeight + 40), paint);
            }
        }
        cropImageView.setImageBitmap(bitmap);
        destBitmap = bitmap;
        cropImageView.setRotation(90);

    }

    private void formatImage() {
        try {
            float height = picSize.height;
            float width = picSize.width;
            // Same ratio rule as the save screen: below 1 the original is enlarged by 1/ratio
            // first, otherwise a centred crop with the target's aspect ratio is taken and scaled
            // to the target.
            float ratio = Math.min(originHeight / height, originWidth / width);
            if (ratio < 1) {
                float enlargeRatio = 1 / ratio;
                Matrix matrix = new Matrix();
                matrix.postScale(enlargeRatio, enlargeRatio);
                Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
                ToastUtil.showToast(getActivity(), ratio + "-" + bitmap.getHeight() + "-" + bitmap.getWidth());
                String path = FileUtils.saveBitmap(getActivity(), bitmap);
                // The enlarged size overwrites originWidth and originHeight so the centring below
                // uses it; onViewCreated resets them from the file before any later call.
                originHeight = bitmap.getHeight();
                originWidth = bitmap.getWidth();
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, true);

                // The enlarged picture fits the size in one dimension, so the crop is the size.
                int left = Math.round((originWidth - width) / 2f);
                int top = Math.round((originHeight - height) / 2f);
                Rect rect = new Rect(0, 0, Math.round(width), Math.round(height));
                rect.offsetTo(left, top);
                BitmapFactory.Options options = new BitmapFactory.Options();
                destBitmap = decoder.decodeRegion(rect, options);
                decoder.recycle();
                cropImageView.setImageBitmap(destBitmap);
            } else {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(filePath, true);

                float newWidth = width * ratio;
                float newHeight = height * ratio;
                int left = Math.round((originWidth - newWidth) / 2f);
                int top = Math.round((originHeight - newHeight) / 2f);
                Rect rect = new Rect(0, 0, Math.round(newWidth), Math.round(newHeight));
                rect.offsetTo(left, top);
                BitmapFactory.Options options = new BitmapFactory.Options();
                destBitmap = decoder.decodeRegion(rect, options);
                decoder.recycle();

                float scaleWidth = width / destBitmap.getWidth();
                float scaleHeight = height / destBitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);

                destBitmap = Bitmap.createBitmap(destBitmap, 0, 0, destBitmap.getWidth(), destBitmap.getHeight(), matrix, true);
                cropImageView.setImageBitmap(destBitmap);
                // Clears a 90-degree rotation left by an earlier sheet; the sheet step below sets
                // it again when needed.
                cropImageView.setRotation(0);
            }
            if (saveType == 2) {
                formatMultiImage();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failure opening the file region keeps whatever bitmap was last shown and reports
            // it with a toast.
            ToastUtil.showToast(getActivity(), "图片处理失败");
        }
    }
}
