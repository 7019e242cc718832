/*
 * Plays a finished video full screen and offers to share it, either to one specific app or through
 * the system chooser. onCreate reads the file path from the launching intent and sets up the
 * JCVideoPlayer view with it. It also shows a native ad, may show a rating dialog, and wires the
 * share buttons to onClick. onClick sends each button to sharedata, sharetiktokdata or an inline
 * chooser intent, and all of them read the VideoPath field set in onCreate. onResume and onPause
 * resume or pause the shared JCMediaManager player. The back arrow and hardware back both use
 * openedFromCreation to choose between just finishing and restarting CreationActivity as a fresh
 * task.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.renlaria.lyricalvideomaker.statusvideomaker.Ads.GoogleAdsClass;
import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.RateasDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

/**
 * Serves as the click listener for the four share buttons only; the back arrow gets its own
 * anonymous listeners instead.
 */
public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Absolute path of the video to play and share; it is set once in onCreate from the
     * "VideoPath" extra and read again by onClick for every share.
     */
    String VideoPath;
    ImageView iv_back;
    RelativeLayout iv_whatsapp;
    RelativeLayout iv_facebook;
    RelativeLayout lv_tiktok;

    RelativeLayout iv_more;
    JCVideoPlayerStandard jcVideoPlayerStandard;
    /**
     * Copied from the launching intent's "FlagBoolean" extra, defaulting to false; when true, back
     * only finishes this screen, otherwise back restarts CreationActivity.
     */
    Boolean openedFromCreation = false;

    /**
     * Container that GoogleAdsClass fills with the native ad in onCreate.
     */
    LinearLayout netive_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);

        SaveActivity.FLAG_BackgroundService = false;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView tv = findViewById(R.id.tv_title);
        tv.setText("Video Preview");

        // The "VideoPath" extra is required: if it is missing, new File(null) throws a
        // NullPointerException and the activity fails to start.
        File file = new File(getIntent().getStringExtra("VideoPath"));
        VideoPath = file.getAbsolutePath();

        jcVideoPlayerStandard = findViewById(R.id.videoplayer);

        iv_whatsapp = findViewById(R.id.lv_whatsapp);
        iv_facebook = findViewById(R.id.lv_facebook);
        lv_tiktok = findViewById(R.id.lv_tiktok);
        iv_more = findViewById(R.id.lv_more);
        netive_ads = findViewById(R.id.lv_nativeads);
        iv_back = findViewById(R.id.imageView);


        // setUp has to run before startVideo, which plays from the path given here; the thumbnail
        // is loaded in between so the view shows something until playback begins.
        jcVideoPlayerStandard.setUp(VideoPath, 0,"");

        Glide.with(getApplicationContext()).load(VideoPath).into(jcVideoPlayerStandard.thumbImageView);

        jcVideoPlayerStandard.startVideo();

        openedFromCreation = getIntent().getBooleanExtra("FlagBoolean", false);

        GoogleAdsClass.showGoogleNativeAds(VideoViewActivity.this, netive_ads, true);

        // The rating dialog shows only when the caller asked for it with the "rateas" extra and
        // Applications.getRateasBoolean also returns true. Because it is not cancelable, back or
        // an outside touch cannot dismiss it. Any exception from showing it is printed and the
        // rest of the screen still loads.
        if (getIntent().getBooleanExtra("rateas", false) && Applications.getRateasBoolean(VideoViewActivity.this)) {
            try {
                RateasDialog rateasDialog = new RateasDialog();
                rateasDialog.setCancelable(false);
                rateasDialog.show(getFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        iv_whatsapp.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        lv_tiktok.setOnClickListener(this);
        iv_more.setOnClickListener(this);

        ((ImageView) findViewById(R.id.imageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!JCVideoPlayer.backPress()) {
                    if (openedFromCreation==true) {
                        JCVideoPlayer.releaseAllVideos();
                        finish();
                    } else  {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

        Applications.deleteTempDirectory();

        // This listener replaces the one set just above on the same view, since iv_back was found
        // by the same id. Only this version, which returns to CreationActivity when
        // openedFromCreation is false, takes effect.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!JCVideoPlayer.backPress()) {
                    if (openedFromCreation==true) {
                        JCVideoPlayer.releaseAllVideos();
                        finish();
                    } else {
                        JCVideoPlayer.releaseAllVideos();
                        Intent intent = new Intent(VideoViewActivity.this, CreationActivity.class);
                        // CLEAR_TASK, which takes effect only with NEW_TASK, drops every activity in
                        // the task, so CreationActivity becomes the only screen. The
                        // "activityback" extra tells it how it was reached.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activityback",true);

                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (jcVideoPlayerStandard != null) {
                // Acts only when currentState equals 5: it sends event 4, restarts the shared
                // JCMediaManager MediaPlayer and moves the view to its playing state; other states
                // are left alone. Exceptions from these calls are printed rather than thrown.
                if (jcVideoPlayerStandard.currentState == 5) {
                    try {
                        jcVideoPlayerStandard.onEvent(4);
                        JCMediaManager.instance().mediaPlayer.start();
                        jcVideoPlayerStandard.onStatePlaying();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (jcVideoPlayerStandard != null) {
                // The counterpart of onResume: only when currentState equals 2 does it send event
                // 3, pause the shared MediaPlayer and switch the view to its paused state.
                // Failures are printed, as in onResume.
                if (jcVideoPlayerStandard.currentState == 2) {
                    try {
                        jcVideoPlayerStandard.onEvent(3);
                        JCMediaManager.instance().mediaPlayer.pause();
                        jcVideoPlayerStandard.onStatePause();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // When backPress returns true, the player has taken the press and the activity stays.
        // Otherwise every video is released, and the screen either just finishes or starts
        // CreationActivity as the only activity in a new task with "activityback" set, matching
        // the back arrow.
        if (!JCVideoPlayer.backPress()) {
            if (openedFromCreation==true) {
                JCVideoPlayer.releaseAllVideos();
                finish();
            } else {
                JCVideoPlayer.releaseAllVideos();
                Intent intent = new Intent(VideoViewActivity.this, CreationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("activityback",true);

                startActivity(intent);
                finish();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Rebuilt from the stored absolute path on each click, so every button shares the same
        // video file.
        File file = new File(VideoPath);
        switch (view.getId()) {
            case R.id.lv_facebook:
                sharedata(file,"com.facebook.katana","I Created This Amazing Video With Video Status Maker :");

                break;

            case R.id.lv_tiktok:
                sharetiktokdata(file,"com.zhiliaoapp.musically","I Created This Amazing Video With Video Status Maker : ");

                break;

            case R.id.lv_whatsapp:
                sharedata(file,"com.whatsapp","I Created This Amazing Video With Video Status Maker :");

                break;

            case R.id.lv_more:
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, "I Created This Amazing Video With Video Status Maker : " + "https://play.google.com/store/apps/details?id=com.renlaria.lyricalvideomaker.statusvideomaker");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(Intent.createChooser(intent, "Share Video using"));
                        return;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    try {
                       // getUriForFile maps the file to a content Uri under this FileProvider
                       // authority. The read-permission flag added below lets whichever app the
                       // user picks open it.
                       Uri PhotoUri = FileProvider.getUriForFile(this, "com.renlaria.lyricalvideomaker.statusvideomaker.share", file);
                        Intent intent2 = new Intent(Intent.ACTION_SEND);
                        intent2.putExtra(Intent.EXTRA_TEXT, "I Created This Amazing Video With Video Status Maker : " + "https://play.google.com/store/apps/details?id=com.renlaria.lyricalvideomaker.statusvideomaker");
                        intent2.setType("video/*");
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent2.putExtra(Intent.EXTRA_STREAM, PhotoUri);
                        startActivity(Intent.createChooser(intent2, "Share Video using"));
                        return;
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
            default:
                return;
        }

    }


    void sharedata(File file,String packageName,String msg) {

        int currentApiVersion = Build.VERSION.SDK_INT;
        String shareText = msg + "https://play.google.com/store/apps/details?id=com.renlaria.lyricalvideomaker.statusvideomaker";
        if (currentApiVersion < Build.VERSION_CODES.N) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                share.setType("video/*");
                share.setPackage(packageName);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(share);
            } catch (ActivityNotFoundException e) {
                // The checks run in order and match by substring, so com.whatsapp hits the first
                // test and com.facebook.katana the second.
                if (packageName.contains("whatsapp")) {
                    Toast.makeText(getApplicationContext(), "Whatsapp Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("facebook")) {
                    Toast.makeText(getApplicationContext(), "Facebook Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("com.zhiliaoapp.musically")) {
                    Toast.makeText(getApplicationContext(), "Instagram Not installed..", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            } catch (Exception e2) {
                if (packageName.contains("whatsapp")) {
                    Toast.makeText(getApplicationContext(), "Whatsapp Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("facebook")) {
                    Toast.makeText(getApplicationContext(), "Facebook Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("com.zhiliaoapp.musically")) {
                    Toast.makeText(getApplicationContext(), "Instagram Not installed..", Toast.LENGTH_SHORT).show();
                }
                e2.printStackTrace();
            }
        } else {
            try {
                // getUriForFile throws IllegalArgumentException when the file is not under a path
                // configured for this authority. That lands in the general catch below and shows
                // the same not-installed toast.
                Uri URI = FileProvider.getUriForFile(this, "com.renlaria.lyricalvideomaker.statusvideomaker.share", file);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                intent.setPackage(packageName);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.putExtra(Intent.EXTRA_STREAM, URI);
                startActivity(intent);
            } catch (ActivityNotFoundException e3) {
                if (packageName.contains("whatsapp")) {
                    Toast.makeText(getApplicationContext(), "Whatsapp Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("facebook")) {
                    Toast.makeText(getApplicationContext(), "Facebook Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("com.zhiliaoapp.musically")) {
                    Toast.makeText(getApplicationContext(), "TikTok Not installed..", Toast.LENGTH_SHORT).show();
                }
                e3.printStackTrace();
            } catch (Exception e4) {
                if (packageName.contains("whatsapp")) {
                    Toast.makeText(getApplicationContext(), "Whatsapp Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("facebook")) {
                    Toast.makeText(getApplicationContext(), "Facebook Not installed..", Toast.LENGTH_SHORT).show();
                } else if (packageName.contains("com.zhiliaoapp.musically")) {
                    Toast.makeText(getApplicationContext(), "TikTok Not installed..", Toast.LENGTH_SHORT).show();
                }
                e4.printStackTrace();
            }
        }
    }

    void sharetiktokdata(File file,String packageName,String msg) {

        // Relaxes the VM policy so a file:// Uri can be shared on newer API levels
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The link is appended with no separator, so each msg passed in ends with its own colon
        // and, in this case, a trailing space.
        String shareText = msg + "https://play.google.com/store/apps/details?id=com.renlaria.lyricalvideomaker.statusvideomaker";

        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            share.setType("video/*");
            share.setPackage(packageName);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(share);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(getApplicationContext(), "Tiktok Not installed..", Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        } catch (Exception e2) {
            Toast.makeText(getApplicationContext(), "Tiktok Not installed..", Toast.LENGTH_SHORT).show();

            e2.printStackTrace();
        }
    }
}
