/*
 * Aligns the text to the top right, sets the given margins and a fixed pixel padding, and sets
 * Applications.lyricsOnLeft to false.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Direction;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;

public class Top_Right_Direction {
    public static void getTopRightDirection(TextView txt, LinearLayout.LayoutParams textParams, int left, int top, int right, int bottom) {
        // The OR equals Gravity.RIGHT, which already holds the CENTER_HORIZONTAL bit, and TextView
        // adds TOP as the vertical gravity.
        txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.RIGHT);
        textParams.setMargins(left,top,right,bottom);
        txt.setPadding(10, 6, 10, 6);

        Applications.lyricsOnLeft = false;
    }
}
