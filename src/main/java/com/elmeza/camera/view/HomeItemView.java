/*
 * A row view that inflates home_item into itself, shows one PicSize and keeps it for getSize. One
 * setItemData overload also makes the row open a bottom sheet whose album and photo entries report
 * to the caller's listeners. The other overload only fills the two text views, using a different
 * format.
 */
package com.elmeza.camera.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.elmeza.camera.R;
import com.elmeza.camera.model.PicSize;

import java.util.Locale;

public class HomeItemView extends RelativeLayout {
    public HomeItemView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly once
        // per instance.
        this(context,null);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView has to run before either setItemData, because both look up tv_name and tv_size
        // among the inflated children.
        initView();
    }
    private PicSize size;
    private void initView() {
        // With this view as the root, the layout's views are attached directly under this
        // RelativeLayout.
        inflate(getContext(), R.layout.home_item, this);

    }

    /**
     * Tapping the row opens a new bottom sheet on each tap. The album entry calls albumListener
     * with which=0 and the photo entry calls cameraListener with which=1; both get the sheet as
     * the dialog, and neither closes it here. Calling this again replaces the row's click
     * listener.
     */
    public void setItemData(final PicSize size, final DialogInterface.OnClickListener albumListener, final DialogInterface.OnClickListener cameraListener){
        this.size=size;
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_size = findViewById(R.id.tv_size);
        // Title "A" and desc "B" give "A(B)", and the size line below gives "295x413" for 295 by
        // 413.
        tv_name.setText(String.format("%s(%s)",size.title,size.desc));
        tv_size.setText(String.format(Locale.CHINA,"%dx%d",size.width,size.height));

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final QMUIBottomSheet bottomSheet = new QMUIBottomSheet(getContext());
                // The two lookups below search the sheet's content, so custom_dialog_layout must
                // contain both ids or findViewById returns null.
                bottomSheet.addContentView(R.layout.custom_dialog_layout);

                bottomSheet.findViewById(R.id.custom_item_album).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        albumListener.onClick(bottomSheet,0);
                    }
                });
                bottomSheet.findViewById(R.id.custom_item_photo).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cameraListener.onClick(bottomSheet,1);
                    }
                });
                bottomSheet.show();
            }
        });
    }
    /**
     * Sets text only and leaves any click listener from the other overload in place. For example,
     * desc "B" with 295 by 413 shows "B  (295*413)" under the title.
     */
    public void setItemData(PicSize size) {
        this.size=size;
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_size = findViewById(R.id.tv_size);
        tv_name.setText(size.title);
        tv_size.setText(size.desc + "  (" + size.width + "*" + size.height + ")");
    }
    public PicSize getSize(){
        return size;
    }
}
