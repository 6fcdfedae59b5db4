package com.zalveria.myphotowall.util;

import android.graphics.BitmapFactory;

/**
 * Helpers of the photo pages.
 */
public class Common {

    /**
     * Width and height in pixels of the image file at path, read without decoding the pixels;
     * {0, 0} when the file can't be read as an image.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
