package com.quavorix.images;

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
}
