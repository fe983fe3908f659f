/*
 * A vertical item view that inflates pic_size_item and shows one PicSize's pixel size, title and
 * description, plus a check icon that setCheck switches between checked and unchecked drawables.
 * Every constructor calls initView, which caches the child views that setData and setCheck later
 * write to, so those methods depend on it having run first.
 */
package com.elmeza.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmeza.camera.R;
import com.elmeza.camera.model.PicSize;

public class SpecItemView extends LinearLayout {
    private TextView tv_spec;
    private TextView desc;
    private TextView tv_title;
    private ImageView iv_check;
    /**
     * Starts false, while the icon shows whatever the layout declares until setCheck is first
     * called.
     */
    private boolean isChecked = false;
    private PicSize picSize;

    public SpecItemView(Context context) {
        super(context);
        initView();
    }

    public SpecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SpecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView() {
        setOrientation(VERTICAL);
        // Passing this with attachToRoot true places the layout's views under this LinearLayout,
        // so the lookups below find them; an id missing from the layout leaves that field null.
        LayoutInflater.from(getContext()).inflate(R.layout.pic_size_item, this, true);
        tv_spec = findViewById(R.id.tv_spec);
        desc = findViewById(R.id.desc);
        tv_title = findViewById(R.id.tv_title);
        iv_check = findViewById(R.id.iv_check);
    }

    public void setData(PicSize picSize) {
        this.picSize = picSize;
        // For example, 295 by 413 shows "295px*413px".
        tv_spec.setText(picSize.width + "px*" + picSize.height + "px");
        tv_title.setText(picSize.title);
        desc.setText(picSize.desc);
    }

    public void setCheck(boolean checked) {
        isChecked = checked;
        // Only the icon and the flag change; the stored PicSize is left as it is.
        if (checked) {
            iv_check.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked));
        } else {
            iv_check.setImageDrawable(getResources().getDrawable(R.drawable.ic_uncheck));
        }
    }

    public PicSize getSize() {
        return picSize;
    }
}
