package com.elmeza.camera.v2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elmeza.camera.R;
import com.elmeza.camera.v2.base.BaseFragment;

/**
 * How to make an ID photo with the app.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same top bar and text layout as the text pages, here as a whole activity; back
        // finishes it.
        setContentView(BaseFragment.textPage(this, "拍摄指南", R.string.guide_text));
    }
}
