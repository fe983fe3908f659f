/*
 * Captures one photo through the system camera and forwards it. onCreate fixes an output file in
 * the app's picture folder and shares it through a FileProvider URI. onActivityResult then checks
 * that file with DetectTask before handing its path on. The file field links the two calls, so it
 * must be set before the camera answers. A cancelled capture or an undecodable file just closes
 * the screen.
 */
package com.elmeza.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elmeza.camera.net.DetectTask;
import com.elmeza.camera.utils.FileUtils;
import com.elmeza.camera.v2.util.ToastUtil;

import java.io.File;

/**
 * Asks the device's camera app for a full-size picture of the SIZE passed in, and opens the
 * background page with it.
 */
public class CameraActivity extends AppCompatActivity {

    private static final int REQUEST_CAPTURE = 1;

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        file = new File(FileUtils.picDir(this), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus .fileprovider, so it must match the provider the
        // app declares; the write grant added below lets the camera app fill this file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but OK closes the screen without looking at the file.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // The request code isn't compared, so any OK result reaching this screen is treated as the
        // capture.
        new DetectTask(this, file.getPath()).start(new DetectTask.DetectBack() {
            @Override
            public void onSuccess(String resultPath) {
                Intent intent = new Intent(CameraActivity.this, PicturePreviewActivity.class);
                intent.putExtra(PicturePreviewActivity.PICK_IMG, resultPath);
                // The chosen size is passed on exactly as it came in the intent that opened this
                // screen.
                intent.putExtra("SIZE", getIntent().getSerializableExtra("SIZE"));
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showToast(CameraActivity.this, error);
                finish();
            }
        });
    }
}
