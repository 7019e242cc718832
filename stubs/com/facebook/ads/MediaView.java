// Stand-in for Audience Network's MediaView: an empty layout where a native ad's image or video
// would go.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
