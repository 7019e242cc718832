/*
 * Rating prompt built on the framework DialogFragment from android.app, not the AndroidX one the
 * other dialogs use. Both buttons close it; the rate button first stores false through
 * Applications.setRateasBoolean, then opens the app's store listing by package name. If no
 * activity can open it, the exception is caught and the dialog still closes.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.util.Objects;

/**
 * Asks the user to rate the app. "Rate" opens the store page and stops the question for good;
 * "Later" only closes it.
 */
public class RateasDialog extends DialogFragment {
    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Must precede setContentView; the window rejects feature requests once content is added.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rateas);
        RelativeLayout rl_later = dialog.findViewById(R.id.rl_later);
        RelativeLayout rl_rate = dialog.findViewById(R.id.rl_rate);
        rl_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before launching, so the flag is false even when the listing cannot be
                // opened.
                Applications.setRateasBoolean(getActivity(), false);
                try {
                    // The listing is built from the running package name rather than a fixed id,
                    // so it follows whatever package the app is installed under.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Reached both after a launch and after ActivityNotFoundException.
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
