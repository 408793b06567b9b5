package com.calnevia.mywalton.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CommonUtils {
    private static final int MAX_SIDE = 1024;

    /**
     * Decodes the image at filePath, sampled down so that neither side exceeds 1024 pixels; null
     * when the file is no image.
     */
    public static Bitmap compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
