/*
 * Scales design sizes to the device by proportion: widths against 1080 and heights against 1920 of
 * the current display metrics, written into the view's existing layout params. The view must
 * already have layout params, and the margin setters cast them to MarginLayoutParams, which fails
 * for any other kind.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes given for a 1080 x 1920 design, scaled to the screen's pixels.
 */
public class Ui {

    private static int width(Activity activity, int width) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps integer division to one truncation: width 540 on a
        // 720-pixel screen gives 720*540/1080 = 360.
        return metrics.widthPixels * width / 1080;
    }

    private static int height(Activity activity, int height) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Height 200 on a 1280-pixel screen gives 1280*200/1920 = 133, the .3 dropped.
        return metrics.heightPixels * height / 1920;
    }

    public static void setHeightWidth(Activity activity, View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width(activity, width);
        params.height = height(activity, height);
        // Setting the params again makes the view request a layout with the new size.
        view.setLayoutParams(params);
    }

    public static void setHeight(Activity activity, View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height(activity, height);
        view.setLayoutParams(params);
    }

    public static void setMarginTop(Activity activity, View view, int top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = height(activity, top);
        view.setLayoutParams(params);
    }

    public static void setMarginBottom(Activity activity, View view, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = height(activity, bottom);
        view.setLayoutParams(params);
    }
}
