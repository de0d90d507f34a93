/*
 * Keeps picture-selection state in static fields, so every caller shares one copy for the whole
 * process, and callers must keep the four fields in step themselves.
 */
package com.garvora.app.circle;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图时的共享状态：选中的图片项、它们的路径、缩略图，以及已选张数。
 */
public class Bimp {
    public static int max = 0;
    public static List<ImageItem> imgs = new ArrayList<ImageItem>();
    public static List<String> drr = new ArrayList<String>();
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
}
