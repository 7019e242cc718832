package com.renlaria.lyricalvideomaker.statusvideomaker.Direction;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;

/**
 * Same layout as the center variant, but it also sets the shared left/right flag to true.
 */
public class Bottom_Left_Direction {
    public static void getBottomLeftDirection(TextView txt, LinearLayout.LayoutParams textParams, int a1, int a2, int a3, int a4) {
        txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textParams.setMargins(a1,a2,a3,a4);
        txt.setPadding(10, 6, 10, 6);

        // Shared static state: the last direction helper called decides the value other code
        // reads.
        Applications.lyricsOnLeft = true;
    }
}
