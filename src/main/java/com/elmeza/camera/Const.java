package com.elmeza.camera;

import com.elmeza.camera.model.PicSize;

import java.util.Arrays;
import java.util.List;

/**
 * Pixels are mm / 25.4 × 300, rounded. For example, 25 mm gives 295.3, so 295 px, and 35 mm gives
 * 413.4, so 413 px.
 */
public class Const {

    /**
     * Address of the segmentation service; a run points it elsewhere with -Dseg.host=... (the
     * stand-in in stubs/server, say).
     */
    public static String SEG_HOST = System.getProperty("seg.host", "https://aip.baidubce.com");

    /** ID-photo sizes, in pixels at 300 dpi. */
    public static final List<PicSize> picSizeList = Arrays.asList(
            new PicSize("一寸", "25x35mm", 295, 413),
            new PicSize("小一寸", "22x32mm", 260, 378),
            new PicSize("大一寸", "33x48mm", 390, 567),
            new PicSize("二寸", "35x49mm", 413, 579),
            new PicSize("小二寸", "35x45mm", 413, 531),
            new PicSize("大二寸", "35x53mm", 413, 626));

    /** Visa photo sizes, in pixels at 300 dpi. */
    public static final List<PicSize> visaSizeList = Arrays.asList(
            new PicSize("美国签证", "51x51mm", 600, 600),
            new PicSize("日本签证", "45x45mm", 531, 531),
            new PicSize("申根签证", "35x45mm", 413, 531),
            new PicSize("韩国签证", "35x45mm", 413, 531));
}
