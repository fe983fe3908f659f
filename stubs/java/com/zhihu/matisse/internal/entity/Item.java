package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;

/**
 * Stand-in for Matisse's Item: one file that the picker may show.
 */
public class Item {
    public final String path;
    public final MimeType mimeType;
    public final long size;

    public Item(String path, MimeType mimeType, long size) {
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
    }
}
