/*
 * Downloads a song's audio file on a background thread while a dialog shows its name and
 * percentage, then reports the saved file to a listener. onCreateDialog builds the views and
 * starts the thread, which shares the isCancel flag and the main-thread handler with it. The
 * thread streams bytes to a file under Applications.slyricsvideo, posts progress updates, then
 * posts either the listener call or a failure toast. The cancel button sets the flag so the loop
 * stops and neither final post acts.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

/**
 * Downloads one song's audio from the server root into the lyricsvideo folder, showing the song's
 * name and the progress; the saved file is handed to the listener together with the dialog.
 */
@SuppressLint("ValidFragment")
public class AudioDialog extends DialogFragment {
    Dialog dialog;
    String name, audio;
    /**
     * Expected byte count of the download, used only to compute the percentage; zero or less keeps
     * progress at 0.
     */
    int size;
    OnSelectAudio onSelectAudio;
    /**
     * Set by the cancel click on the main thread, read by the download thread before each read and
     * by the posted callbacks; once true, the listener is never called.
     */
    boolean isCancel = false;
    /**
     * Bound to the main looper so every view update, toast and listener call posted from the
     * download thread runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @SuppressLint("ValidFragment")
    public AudioDialog(String name, int size, String audio, OnSelectAudio onSelectAudio) {
        this.name = name;
        this.size = size;
        this.audio = audio;
        this.onSelectAudio = onSelectAudio;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before setContentView, or the window throws.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_audio);
        // Applied after the content is set, so the dialog spans the screen width and wraps its
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_name = dialog.findViewById(R.id.tv_audio_name);
        final TextView tv_progress = dialog.findViewById(R.id.tv_progress);
        final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_name.setText(name);
        progressBar.setMax(100);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancel = true;
                // Allows the close even after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });

        final Context context = dialog.getContext().getApplicationContext();
        final String onlineAudioPath = Applications.sRootUrl + "/" + audio;
        // Only the file name is kept locally: audio "songs/a.mp3" becomes slyricsvideo/a.mp3, so
        // two songs with the same name in different folders share one file.
        final File file = new File(Applications.slyricsvideo, new File(audio).getName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(onlineAudioPath).openConnection();
                    InputStream inputStream = connection.getInputStream();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int count;
                    // The flag is tested before each read, so a cancel stops within one chunk; the
                    // bytes already written stay in the file.
                    while (!isCancel && (count = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, count);
                        total += count;
                        // Example: size 2,000,000 and total 500,000 gives 500,000*100/2,000,000 =
                        // 25. total is a long, so the product cannot overflow int, and min caps
                        // the value at 100 if more than size bytes arrive.
                        final int progress = size > 0 ? (int) Math.min(100, total * 100 / size) : 0;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(progress);
                                tv_progress.setText(progress + "%");
                            }
                        });
                    }
                    outputStream.close();
                    inputStream.close();
                    connection.disconnect();
                    // Posted whether the loop finished or was cancelled; the flag check inside
                    // keeps a cancelled download from being reported.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCancel)
                                return;
                            // Stored globally before the listener runs, so the listener and later
                            // screens can read the path from Applications.
                            Applications.aselectedAudioFile = file.getAbsolutePath();
                            // The dialog is handed over and not dismissed here, so the listener
                            // decides when it closes.
                            onSelectAudio.OnSelect(dialog, file.getAbsolutePath(), onlineAudioPath);
                        }
                    });
                } catch (Exception e) {
                    // Any failure in connecting, reading or writing ends here: a toast is shown
                    // and the dialog closes, unless it was already cancelled.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCancel)
                                return;
                            Toast.makeText(context, "Audio download failed", Toast.LENGTH_SHORT).show();
                            dismissAllowingStateLoss();
                        }
                    });
                }
            }
        }).start();
        return dialog;
    }

    public interface OnSelectAudio {
        void OnSelect(Dialog dialog, String filePath, String OnlineAudioPath);
    }
}
