// Stand-in for the video player's JCMediaManager (fm.jiecao.jcvideoplayer_lib): holds the one
// android.media.MediaPlayer that the playing JCVideoPlayer uses.
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;

public class JCMediaManager {

    private static JCMediaManager instance;

    public MediaPlayer mediaPlayer;

    public static synchronized JCMediaManager instance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }
}
