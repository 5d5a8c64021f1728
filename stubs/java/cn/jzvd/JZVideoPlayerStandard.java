// Stand-in for the JiaoZi video player module (not served here).
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the JiaoZi video player module's JZVideoPlayerStandard (not served here): the
 * player with a thumbnail (thumbImageView) that covers the video until it plays.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {
    public ImageView thumbImageView;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // above the video (child 0), beneath the buttons
        addView(thumbImageView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onStateChanged() {
        super.onStateChanged();
        thumbImageView.setVisibility(currentState == STATE_PLAYING || currentState == STATE_PAUSE
                ? View.GONE : View.VISIBLE);
    }
}
