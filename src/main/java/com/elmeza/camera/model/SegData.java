package com.elmeza.camera.model;

/**
 * The segmentation service's answer: the person cut out, as a Base64 PNG.
 */
public class SegData {
    /**
     * The field name has to match the key in the service's answer.
     */
    public String foreground;
}
