/*
 * Each picker item goes through filter(), which returns an IncapableCause to block the item or
 * null to allow it. Only GIFs are measured, by reading their bounds from the file without decoding
 * the pixels.
 */
package com.elmeza.camera;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

/**
 * Refuses GIFs smaller than the bounds or larger than maxSize bytes; other types pass.
 */
public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (item.mimeType != MimeType.GIF) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating a bitmap; an
        // unreadable file leaves them non-positive, so it is refused whenever the minimums are
        // positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, options);
        if (options.outWidth < minWidth || options.outHeight < minHeight || item.size > maxSize) {
            // The limit in the message is maxSize divided by K twice in integer arithmetic, so any
            // remainder is dropped.
            return new IncapableCause("GIF 至少 " + minWidth + "x" + minHeight + "，不超过 " + maxSize / K / K + "M");
        }
        return null;
    }
}
