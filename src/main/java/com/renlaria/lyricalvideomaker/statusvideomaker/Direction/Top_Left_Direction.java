/*
 * Aligns the text to the top left, sets the given margins and a fixed pixel padding, and sets
 * Applications.lyricsOnLeft to true.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Direction;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;

public class Top_Left_Direction {
    public static void getTopLeftDirection(TextView txt, LinearLayout.LayoutParams textParams, int left, int top, int right, int bottom) {
        // With no vertical bits given, TextView's setGravity adds TOP, which places the text in
        // the view's top-left corner.
        txt.setGravity(Gravity.LEFT);
        textParams.setMargins(left,top,right,bottom);
        txt.setPadding(10, 6, 10, 6);

        Applications.lyricsOnLeft = true;
    }
}
