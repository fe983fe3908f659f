package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;

/**
 * Stand-in for QMUI 1.x's QMUITabSegment, which QMUI 2.0.1 moved to widget.tab: a thin class on
 * the 2.0.1 one that turns the 1.x Tab and colour calls into its tab builder.
 */
public class QMUITabSegment extends com.qmuiteam.qmui.widget.tab.QMUITabSegment {

    private int normalColor;
    private int selectedColor;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
    }

    public void setHasIndicator(boolean hasIndicator) {
        setIndicator(hasIndicator
                ? new QMUITabIndicator(QMUIDisplayHelper.dp2px(getContext(), 2), false, true) : null);
    }

    public QMUITabSegment addTab(Tab tab) {
        QMUITabBuilder builder = tabBuilder().setText(tab.text);
        if (normalColor != 0) {
            builder.setNormalColor(normalColor);
        }
        if (selectedColor != 0) {
            builder.setSelectColor(selectedColor);
        }
        if (tab.normalIcon != null) {
            builder.setNormalDrawable(tab.normalIcon)
                    .setSelectedDrawable(tab.selectedIcon)
                    .setDynamicChangeIconColor(tab.dynamicChangeIconColor);
        }
        addTab(builder.build(getContext()));
        return this;
    }

    public static class Tab {
        private Drawable normalIcon;
        private Drawable selectedIcon;
        private final CharSequence text;
        private boolean dynamicChangeIconColor;

        public Tab(CharSequence text) {
            this.text = text;
        }

        /**
         * The last flag of the 1.x constructor (icon drawn at its intrinsic size) has no
         * counterpart in 2.0.1: the icons keep the bounds that the caller gave them.
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text,
                   boolean dynamicChangeIconColor, boolean intrinsicSize) {
            this(text);
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.dynamicChangeIconColor = dynamicChangeIconColor;
        }
    }
}
