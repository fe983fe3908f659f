package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

/**
 * Stand-in for Matisse's Filter: the picker leaves out every file for which a filter gives a cause.
 */
public abstract class Filter {

    public static final int K = 1024;

    /** Null when the item may be picked, else why not. */
    public abstract IncapableCause filter(Context context, Item item);
}
