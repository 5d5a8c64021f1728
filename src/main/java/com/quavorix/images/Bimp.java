package com.quavorix.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures picked for upload, shared by the upload screen, the album and the preview.
 */
public class Bimp {

    /** The picked pictures, in grid order. */
    public static List<ImageItem> tempSelectBitmap = new ArrayList<>();

    /** How many pictures were picked from the album. */
    public static int max = 0;

    /**
     * Decodes the picture at path, scaled down by a power of two so that neither side is more
     * than twice reqSize. Null when the file is no picture.
     */
    public static Bitmap decodeSampled(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > reqSize * 2 || options.outHeight / sample > reqSize * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
