// Stand-in for Fresco's SimpleDraweeView (its AARs need a native pipeline that does not load on this host).
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for Fresco's SimpleDraweeView (Fresco's native image pipeline does not load here): an
 * ImageView whose setImageURI(String) and setImageURI(Uri) hand the loading to Glide.
 */
public class SimpleDraweeView extends ImageView {
    /** The last URI asked for. */
    private String mUri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the image at uriString (http(s), file or content URI) into this view. */
    public void setImageURI(String uriString) {
        mUri = uriString;
        Glide.with(getContext()).load(uriString).into(this);
    }

    /** Loads the image at uri through Glide, as setImageURI(String) does. */
    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri == null ? null : uri.toString());
    }
}
