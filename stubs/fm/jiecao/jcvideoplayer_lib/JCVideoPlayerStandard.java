// Stand-in for the video player's JCVideoPlayerStandard (fm.jiecao.jcvideoplayer_lib): the
// JCVideoPlayer with its thumbnail ImageView, shown over the video until it plays and again once it
// has stopped.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the thumbnail; the player's also has title and controls.
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        boolean showing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        thumbImageView.setVisibility(showing ? View.INVISIBLE : View.VISIBLE);
    }
}
