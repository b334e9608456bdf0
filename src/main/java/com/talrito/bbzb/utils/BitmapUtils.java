package com.talrito.bbzb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /** Decodes a local image file; null when it cannot be read. */
    public static Bitmap openImage(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }
}
