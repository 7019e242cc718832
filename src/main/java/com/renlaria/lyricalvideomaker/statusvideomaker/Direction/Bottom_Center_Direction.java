/*
 * Centers a TextView's text on both axes, sets the given margins on textParams and a fixed pixel
 * padding, and leaves Applications.lyricsOnLeft unchanged.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Direction;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Bottom_Center_Direction {
    public static void getBottomCenterDirection(TextView txt, LinearLayout.LayoutParams textParams, int left, int top, int right, int bottom) {
        txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textParams.setMargins(left,top,right,bottom);
        txt.setPadding(10, 6, 10, 6);
    }
}
