// Stand-in for the JiaoZi video player module (not served here).
package cn.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the JiaoZi video player module's JZVideoPlayer (not served here): a small player
 * view on android.media.MediaPlayer (drawn on a TextureView) with a start button and a fullscreen
 * button; subclasses add their views above the video. Only one player plays at a time (the static
 * releaseAllVideos / goOnPlayOnPause act on it).
 * It writes the JZSPUtils keys the app reads: "isfullscreen" (true while fullscreen),
 * "videoTotalTime" (the duration in ms, once prepared) and "currentTime" (the position in ms,
 * while playing and on pause, completion and release).
 */
public abstract class JZVideoPlayer extends FrameLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 2;
    static final int STATE_PAUSE = 3;
    static final int STATE_AUTO_COMPLETE = 4;

    private static final int SCREEN_FULLSCREEN = 2;
    private static final int SCREEN_TINY = 3;
    private static final long PROGRESS_INTERVAL = 500;

    /** The player that was started last, if any. */
    private static JZVideoPlayer current;

    private final ImageView startButton;
    public ImageView fullscreenButton;

    int currentState = STATE_NORMAL;
    int currentScreen;
    String url;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (currentState == STATE_PLAYING) {
                saveCurrentTime();
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartClick();
            }
        });
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentScreen == SCREEN_FULLSCREEN) {
                    startWindowTiny();
                } else {
                    startWindowFullscreen();
                }
            }
        });
    }

    /** Shows the state: subclasses hide or show their views. */
    protected void onStateChanged() {
        startButton.setImageResource(currentState == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Sets the video to play; objs (the title) are not shown. Playback starts with startVideo(). */
    public void setUp(String url, int screen, Object... objs) {
        if (current == this) {
            release();
        }
        this.url = url;
        this.currentScreen = screen;
        setState(STATE_NORMAL);
    }

    /** Prepares the video asynchronously and plays it when ready; a failure leaves it idle. */
    public void startVideo() {
        if (current != null) {
            current.release();
        }
        current = this;
        mediaPlayer = new MediaPlayer();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                JZSPUtils.saveIntegerToSP(getContext(), "videoTotalTime", mp.getDuration());
                setState(STATE_PLAYING);
                handler.postDelayed(progress, PROGRESS_INTERVAL);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onAutoCompletion();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            release();
        }
    }

    /** The position in ms while playing or paused, else 0. */
    public long getCurrentPositionWhenPlaying() {
        if (mediaPlayer != null && (currentState == STATE_PLAYING || currentState == STATE_PAUSE)) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /** Ends playback: the position is kept in "currentTime" and the player shows its start state. */
    public void onAutoCompletion() {
        saveCurrentTime();
        stopPlayer();
        setState(STATE_AUTO_COMPLETE);
    }

    public void startWindowFullscreen() {
        currentScreen = SCREEN_FULLSCREEN;
        JZSPUtils.saveBooleanToSP(getContext(), "isfullscreen", true);
    }

    public void startWindowTiny() {
        currentScreen = SCREEN_TINY;
        JZSPUtils.saveBooleanToSP(getContext(), "isfullscreen", false);
    }

    /** Stops the playing video (keeping its position) and sets it back to its start state. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }

    /** Pauses the playing video, keeping its position. */
    public static void goOnPlayOnPause() {
        if (current != null && current.currentState == STATE_PLAYING) {
            current.pause();
        }
    }

    private void onStartClick() {
        if (currentState == STATE_PLAYING) {
            pause();
        } else if (currentState == STATE_PAUSE) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            handler.postDelayed(progress, PROGRESS_INTERVAL);
        } else if (currentState != STATE_PREPARING && url != null) {
            startVideo();
        }
    }

    private void pause() {
        mediaPlayer.pause();
        saveCurrentTime();
        setState(STATE_PAUSE);
    }

    private void release() {
        saveCurrentTime();
        stopPlayer();
        setState(STATE_NORMAL);
    }

    private void stopPlayer() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (current == this) {
            current = null;
        }
    }

    private void saveCurrentTime() {
        long position = getCurrentPositionWhenPlaying();
        if (position > 0) {
            JZSPUtils.saveIntegerToSP(getContext(), "currentTime", (int) position);
        }
    }

    private void setState(int state) {
        currentState = state;
        onStateChanged();
    }
}
