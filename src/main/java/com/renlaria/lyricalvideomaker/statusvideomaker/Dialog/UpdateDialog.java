/*
 * Shows an update prompt whose text comes from Applications.updateModel, with don't-show-again,
 * cancel and update buttons that each pass the dialog to a DialogOnclick listener. onCreate
 * dismisses an instance that was recreated without a listener. onCreateDialog builds the view and
 * wires the buttons, leaving closing the dialog and acting on the choice to the listener.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

@SuppressLint("ValidFragment")
public class UpdateDialog extends DialogFragment {
    Dialog dialog;
    DialogOnclick dialogOnclick;

    @SuppressLint("ValidFragment")
    public UpdateDialog(DialogOnclick dialogOnclick) {
        this.dialogOnclick = dialogOnclick;
    }

    /**
     * The system recreates a shown dialog through this constructor. Its listener is gone then, so
     * the dialog closes, and the update check of the app's next start asks again.
     */
    public UpdateDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dialogOnclick == null) {
            // dismissAllowingStateLoss still works after the activity has saved its state, whereas
            // a plain dismiss would fail when it commits.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_update);
        // Makes the window as wide as its parent while its height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView msg  = dialog.findViewById(R.id.txtDescriptoin);
        // Applications.updateModel must be set before this dialog is shown, because the message is
        // read straight from its getMessage().
        msg.setText(Applications.updateModel.getMessage());
        TextView txtDontShow = dialog.findViewById(R.id.txtDontShow);
        TextView txtCancel    = dialog.findViewById(R.id.txtCancel);
        TextView txtUpdate  = dialog.findViewById(R.id.txtUpdate);
        txtDontShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // None of the buttons dismisses the dialog here; the listener receives the dialog
                // and decides whether to close it.
                dialogOnclick.OnDontShowAgain(dialog);
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOnclick.OnCancle(dialog);
            }
        });
        txtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOnclick.OnUpdate(dialog);
            }
        });
        return dialog;
    }

    public interface  DialogOnclick {
        void OnDontShowAgain(Dialog dialog);
        void OnCancle(Dialog dialog);
        void OnUpdate(Dialog dialog);
    }
}
