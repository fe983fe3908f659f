/*
 * A GridView that measures itself tall enough to hold its rows instead of scrolling them
 * internally. Only the height spec is replaced; the width spec from the parent is passed through
 * unchanged.
 */
package com.elmeza.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FixGridView extends GridView {
    public FixGridView(Context context) {
        super(context);
    }

    public FixGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        /**

         * widthMeasureSpec：该值包含两个值（1）测量模式（2）父视图所给出空间的大小
         * MeasureSpec.AT_MOST：是指其实现应用this size,wrap_content
         * MeasureSpec.EXACTLY：is used to fully enforce an explicit value
         * MeasureSpec.UNSPECIFIED：is used ,AdapterView subclasses, ScrollView or HorizontalScrollView

         */

        /**

         * heightMeasureSpec：参数的值主要取决于该控件所在的父视图的布局信息（AdapterView ，
         * AdapterView的children不会受heightMeasureSpec，必须设定高

         */

        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // The height spec is swapped for AT_MOST with Integer.MAX_VALUE >> 2, the largest size a
        // MeasureSpec can carry because its top two bits hold the mode; GridView then sums its row
        // heights up to that cap rather than stopping at the parent's height.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
