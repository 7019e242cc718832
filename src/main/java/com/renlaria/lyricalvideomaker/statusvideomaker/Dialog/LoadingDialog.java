/*
 * DialogFragment that shows the dialog_loading layout on a transparent window; it has no buttons
 * or logic, so the host must both show and dismiss it.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.renlaria.lyricalvideomaker.statusvideomaker.R;

/**
 * Progress indicator shown while something loads.
 */
public class LoadingDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the default dialog frame, leaving only the layout's own content visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        return dialog;
    }
}
