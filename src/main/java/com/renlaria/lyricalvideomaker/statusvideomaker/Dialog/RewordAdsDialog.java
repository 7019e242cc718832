/*
 * Shows a title-less, transparent dialog with cancel and watch buttons and forwards each tap,
 * together with the dialog, to an OnWatchRewordVideoAds listener. It extends the framework
 * android.app.DialogFragment. onCreate closes any instance that has no listener, and
 * onCreateDialog builds the window and wires the two buttons.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.util.Objects;

@SuppressLint("ValidFragment")
public class RewordAdsDialog extends DialogFragment {
    Dialog dialog;
    OnWatchRewordVideoAds onWatchRewordVideoAds;

    @SuppressLint("ValidFragment")
    public RewordAdsDialog(OnWatchRewordVideoAds onWatchRewordVideoAds) {
        this.onWatchRewordVideoAds = onWatchRewordVideoAds;
    }

    /**
     * The system recreates a shown dialog through this constructor. Its listener is gone then, so
     * the dialog closes, and a tap on the theme opens it again.
     */
    public RewordAdsDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs in onCreate, before onCreateDialog wires the buttons, so a recreated
        // instance without a listener closes instead of showing buttons whose taps would reach a
        // null listener. dismissAllowingStateLoss also works after the activity has saved its
        // state.
        if (onWatchRewordVideoAds == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before setContentView adds content to the window.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rewordads);
        RelativeLayout rl_cancle = dialog.findViewById(R.id.rl_cancle);
        RelativeLayout rl_watch    = dialog.findViewById(R.id.rl_watch);
        rl_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button closes the dialog itself; each passes the dialog to the listener,
                // which decides whether to dismiss it.
                onWatchRewordVideoAds.OnCancle(dialog);
            }
        });
        rl_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWatchRewordVideoAds.OnWatch(dialog);
            }
        });
        return dialog;
    }
    public interface OnWatchRewordVideoAds{
        void OnCancle(Dialog dialog);
        void OnWatch(Dialog dialog);
    }
}
