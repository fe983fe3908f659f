package com.elmeza.camera.model;

import java.io.Serializable;

/**
 * A photo size: its name, its size on paper, and its pixels at 300 dpi.
 */
public class PicSize implements Serializable {
    /**
     * Serializable, so a size can travel as the SIZE intent extra between activities.
     */
    public String title;
    public String desc;
    public int width;
    public int height;

    public PicSize(String title, String desc, int width, int height) {
        this.title = title;
        this.desc = desc;
        this.width = width;
        this.height = height;
    }
}
