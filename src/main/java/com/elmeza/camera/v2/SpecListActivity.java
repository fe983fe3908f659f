/*
 * Builds one SpecItemView for each entry of Const.picSizeList and routes every click, rows and the
 * take-photo button alike, to onClick. The checked field remembers the last tapped row. The button
 * opens CameraActivity with that row's size as the SIZE extra, or asks for a choice first when no
 * row is checked.
 */
package com.elmeza.camera.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elmeza.camera.CameraActivity;
import com.elmeza.camera.Const;
import com.elmeza.camera.R;
import com.elmeza.camera.model.PicSize;
import com.elmeza.camera.v2.base.BaseFragment;
import com.elmeza.camera.v2.util.ToastUtil;
import com.elmeza.camera.view.SpecItemView;

/**
 * Every ID-photo size; one is checked at a time, and the take-photo button takes a photo of it.
 */
public class SpecListActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout list;
    private SpecItemView checked = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = BaseFragment.page(this, R.layout.fragment_list, "选择规格");
        setContentView(view);
        list = view.findViewById(R.id.list);
        for (PicSize size : Const.picSizeList) {
            SpecItemView item = new SpecItemView(this);
            item.setData(size);
            // Rows start unchecked and checked starts null, so the button refuses until a row is
            // tapped.
            item.setCheck(false);
            item.setOnClickListener(this);
            list.addView(item);
        }
        View takePhoto = view.findViewById(R.id.btn_take_photo);
        takePhoto.setVisibility(View.VISIBLE);
        takePhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view that isn't a row is taken to be the take-photo button.
        if (v instanceof SpecItemView) {
            checked = (SpecItemView) v;
            // Every child of the list is cast to SpecItemView, so the list must hold only these
            // rows; the loop leaves exactly the tapped row checked.
            for (int i = 0; i < list.getChildCount(); i++) {
                ((SpecItemView) list.getChildAt(i)).setCheck(list.getChildAt(i) == v);
            }
        } else if (checked == null) {
            // Nothing is started until a size is chosen.
            ToastUtil.showToast(this, "请先选择一个规格");
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("SIZE", checked.getSize());
            startActivity(intent);
        }
    }
}
