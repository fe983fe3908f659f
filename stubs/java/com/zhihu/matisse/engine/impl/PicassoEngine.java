package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's Picasso image engine: the plain picker lists file names and loads no
 * thumbnails.
 */
public class PicassoEngine {
}
