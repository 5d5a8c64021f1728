// Stand-in for the Umeng social SDK, a sign-in and share service (not rebuilt).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's UMImage (not served here): an image to share, given as a
 * drawable resource.
 */
public class UMImage {
    final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
