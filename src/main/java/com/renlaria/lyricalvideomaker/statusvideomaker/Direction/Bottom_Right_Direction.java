/*
 * Right-aligns the text, sets the given margins and a fixed pixel padding, and sets
 * Applications.lyricsOnLeft to false.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Direction;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;

public class Bottom_Right_Direction {
    public static void getBottomRightDirection(TextView txt, LinearLayout.LayoutParams textParams, int left, int top, int right, int bottom) {
        // Gravity.RIGHT already contains the CENTER_HORIZONTAL bit, so the OR equals RIGHT; with
        // no vertical bits given, TextView adds TOP.
        txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.RIGHT);
        textParams.setMargins(left,top,right,bottom);
        txt.setPadding(10, 6, 10, 6);

        Applications.lyricsOnLeft = false;
    }
}
