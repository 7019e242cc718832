package com.renlaria.lyricalvideomaker.statusvideomaker.Direction;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centers the text both ways and applies the given margins in left, top, right, bottom order.
 */
public class Bottom_Center_Direction {
    public static void getBottomCenterDirection(TextView txt, LinearLayout.LayoutParams textParams, int a1, int a2, int a3, int a4) {
        txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textParams.setMargins(a1,a2,a3,a4);
        // The padding values are raw pixels, not dp.
        txt.setPadding(10, 6, 10, 6);
    }
}
