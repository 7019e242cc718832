/*
 * Centers the text on both axes, sets the given margins and a fixed pixel padding, and sets
 * Applications.lyricsOnLeft to true.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Direction;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;

public class Bottom_Left_Direction {
    public static void getBottomLeftDirection(TextView txt, LinearLayout.LayoutParams textParams, int left, int top, int right, int bottom) {
        txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // setMargins changes textParams in place, and the change shows once a view is laid out
        // with those params.
        textParams.setMargins(left,top,right,bottom);
        txt.setPadding(10, 6, 10, 6);

        Applications.lyricsOnLeft = true;
    }
}
