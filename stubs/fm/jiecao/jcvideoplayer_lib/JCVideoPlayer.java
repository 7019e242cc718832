// Stand-in for the video player's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib), whose served build
// needs the support library: a FrameLayout that plays the set path through android.media.MediaPlayer
// (JCMediaManager's) onto a TextureView. State codes as the player's: 0 normal, 1 preparing,
// 2 playing, 5 paused, 6 completed, 7 error.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    static final int CURRENT_STATE_NORMAL = 0;
    static final int CURRENT_STATE_PREPARING = 1;
    static final int CURRENT_STATE_PLAYING = 2;
    static final int CURRENT_STATE_PAUSE = 5;
    static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    static final int CURRENT_STATE_ERROR = 7;

    /** The player JCMediaManager's MediaPlayer currently plays for. */
    private static JCVideoPlayer sCurrentPlayer;

    public int currentState = CURRENT_STATE_NORMAL;
    private String url;

    private final TextureView textureView;
    private Surface surface;

    /**
     * Only a TextureView is added; the player inflates a layout with start button, seek bar and
     * progress.
     */
    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The path or URL to play; objects (the title) are not shown. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        setState(CURRENT_STATE_NORMAL);
    }

    /** Releases any other playback and prepares this one; it starts playing once prepared. */
    public void startVideo() {
        releaseAllVideos();
        sCurrentPlayer = this;
        MediaPlayer mediaPlayer = new MediaPlayer();
        JCMediaManager.instance().mediaPlayer = mediaPlayer;
        setState(CURRENT_STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    onStatePlaying();
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (width > 0 && height > 0 && getWidth() > 0 && getHeight() > 0) {
                        // Fits the video into the player, keeping its aspect ratio.
                        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
                        textureView.setLayoutParams(new LayoutParams(Math.round(width * scale), Math.round(height * scale), Gravity.CENTER));
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setState(CURRENT_STATE_AUTO_COMPLETE);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    setState(CURRENT_STATE_ERROR);
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setState(CURRENT_STATE_ERROR);
        }
    }

    /** A user action (3 pause, 4 resume), for the player's action listener; none is set here. */
    public void onEvent(int type) {
    }

    public void onStatePlaying() {
        setState(CURRENT_STATE_PLAYING);
    }

    public void onStatePause() {
        setState(CURRENT_STATE_PAUSE);
    }

    protected void setState(int state) {
        currentState = state;
    }

    /** Would leave full screen; this player has none, so the press is never consumed. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        MediaPlayer mediaPlayer = JCMediaManager.instance().mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            JCMediaManager.instance().mediaPlayer = null;
        }
        if (sCurrentPlayer != null) {
            sCurrentPlayer.setState(CURRENT_STATE_NORMAL);
            sCurrentPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (sCurrentPlayer == this && JCMediaManager.instance().mediaPlayer != null) {
            JCMediaManager.instance().mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (sCurrentPlayer == this && JCMediaManager.instance().mediaPlayer != null) {
            JCMediaManager.instance().mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
