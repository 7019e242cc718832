/*
 * Renders the numbered JPEG frames in Applications.stempImages and an audio file into one video
 * with FFmpeg, running as a started service with a progress notification. onStartCommand reads the
 * output and audio paths from the intent, deletes any old output, loads the FFmpeg binary and
 * posts the first notification. One second later it derives the input frame rate from the image
 * count and runs the command from cmdCreateVideo. FFmpeg progress lines become percentages shown
 * by textnotification. When the run finishes, the file goes to the media scanner, the viewer or
 * home screen opens, and the service stops itself.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.SaveActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.VideoViewActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Ads.FacebookAdsCalss;
import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.MainActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BackgroundService extends Service {
    /**
     * Static flag cleared when a render finishes; nothing in this class sets it to true.
     */
    public static boolean BackgroundServiceIntent = false;
    /**
     * Held so that textnotification can build its PendingIntent from this service instance.
     */
    public Context context = this;

    /**
     * Output video file taken from the OutputPath extra; any file already there is deleted before
     * rendering.
     */
    File SaveFilePath;
    /**
     * Audio input passed as the second FFmpeg -i.
     */
    String sAudioFile;
    Boolean saveBoolean = true;

    FFmpeg fFmpeg;
    /**
     * The starting intent, kept so that onFinish can pass it to stopService.
     */
    Intent Startintent;

    /**
     * Set by checkAndrodiVersion; when true the progress notification goes through startForeground
     * with id 501, otherwise it is posted with notify under id 500.
     */
    Boolean isOreoOrLater = false;
    /**
     * Null until the first textnotification call builds it; after that, callers only change its
     * title and progress.
     */
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;

    /**
     * Runs on the main thread and only schedules the render; everything after that continues in
     * the FFmpeg callbacks, so this returns at once.
     */
    public int onStartCommand(final Intent intent, int flags, int startId) {

        try {
            Startintent = intent;
            checkAndrodiVersion();
            SaveActivity.FLAG_BackgroundService = true;

            if (intent != null && intent.getExtras() != null) {
                // Concatenating with "" here, and String.valueOf on the next line, both turn a
                // missing extra into the text "null" rather than throwing.
                SaveFilePath = new File("" + intent.getExtras().get("OutputPath"));
                sAudioFile = String.valueOf(intent.getExtras().get("audiopath"));
                saveBoolean = (Boolean) intent.getExtras().get("setSave");

                // Deleting first means the existence check in onFinish reflects only this run's
                // output.
                if (SaveFilePath.exists()) {
                    SaveFilePath.delete();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Cant Get Data", Toast.LENGTH_SHORT).show();
            }
            // Loading reports through its handler, and a failure is only logged, so the delayed
            // command is still attempted.
            loadFFMpegBinary();
            // Posts the 0% notification, which on API 26+ also puts the service in the foreground.
            textnotification(0, false);

            // Handler() binds to the calling thread's looper, so the command starts on the main
            // thread one second after onStartCommand.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        File tempDir = new File(Applications.stempImages);
                        if (!tempDir.exists()) {
                            tempDir.mkdirs();
                            tempDir.mkdir();
                        }
                        final File imageTemplate = new File(Applications.stempImages, "Image-%d.jpg");

                        // Counts every entry in the folder, not only files that match the
                        // template; if listFiles returns null, the exception is caught below and
                        // no command runs.
                        int imageCount = tempDir.listFiles().length;
                        // Spreads the frames over 30 seconds: 45 images give 45 / 30.00 = 1.5
                        // input frames per second, 10 images give 0.333…, formatted as "0.33", and
                        // an empty folder gives 0.
                        float frameRate = (float) (imageCount / 30.00);
                        try {
                            // Up to two decimals with no trailing zeros, e.g. 1.5 or 0.33. Locale.US
                            // keeps the dot that FFmpeg parses, where the device's locale would
                            // give "1,5".
                            DecimalFormat decim = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                            String string = decim.format(frameRate);
                            // The same absolute output path goes into the command and to the
                            // callbacks that check and scan the result.
                            execFFmpegBinary(cmdCreateVideo(string, imageTemplate.getAbsolutePath(), sAudioFile, SaveFilePath.getAbsolutePath()), SaveFilePath.getAbsolutePath());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            }, 1000);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 26+ a service started in the foreground must call startForeground soon;
        // textnotification above does that before this return. The system does not restart a
        // killed render, which would come back without its intent and so without its output path.
        return START_NOT_STICKY;
    }

    /**
     * The field is assigned before loading starts and kept whether or not loading succeeds; an
     * unsupported device throws FFmpegNotSupportedException, which is only printed.
     */
    private void loadFFMpegBinary() {
        try {
            fFmpeg = FFmpeg.getInstance(getApplicationContext());
            fFmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.d("FFMPEG START", "EXception no controlada : ");
                }

                @Override
                public void onSuccess() {
                    Log.d("FFMPEG START", "ffmpeg : correct Loaded");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("FFMPEG START", "EXception no controlada : " + e);
        }
    }

    /**
     * Starts the command asynchronously and returns at once; the callbacks below update the
     * notification while it runs and, in onFinish, do all cleanup and navigation.
     */
    private void execFFmpegBinary(final String[] command, final String outputpath) {

        if (notificationBuilder != null) {
            notificationBuilder.setContentTitle("Video Rendering (2/2)");
        }

        try {
            fFmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {

                    // Stops any leftover process, then removes a partial output so that onFinish
                    // finds no file and takes the failure path.
                    fFmpeg.killRunningProcesses();
                    Log.e("BackGround FFMPEG -->>>", "onFailure  ==>>" + s);

                    File file = new File(outputpath);
                    if (file.exists()) {

                        file.delete();
                    }
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("BackGround FFMPEG -->>>", "onSuccess  ==>>" + s);
                }

                @Override
                public void onProgress(String message) {
                    Log.d("==>>>>>", "" + message);
                    // Only lines containing "fps" are parsed as progress; other lines are just
                    // logged.
                    int start = message.indexOf("fps");

                    if (start != -1) {
                        // Frame counter between "frame=" and "fps"
                        message = message.substring(6, start);
                        float frameNumber = 0;
                        try {
                            // For example, "frame=  300 fps=25 ..." is cut to "  300 " and, with
                            // the spaces removed, parses to 300.
                            frameNumber = Float.parseFloat(message.replace(" ", ""));

                            Log.e("s", String.valueOf(frameNumber));
                            if (frameNumber != 0.00) {
                                // 600 frames is the whole output: 30 seconds (-t 30) at 20 frames
                                // per second (-r 20). Frame 300 gives (300 / 600) * 100 = 50,
                                // truncated to an int for the notification.
                                float pervalue = (frameNumber / 600) * 100;
                                Log.e("pervalue", String.valueOf(pervalue));
                                textnotification((int) pervalue, false);
                            }
                        } catch (Exception e) {
                            Log.e("error", e.getMessage());
                        }
                    }
                    Log.e("BackGround FFMPEG -->>>", "onProcess  ==>>" + message);
                }

                @Override
                public void onStart() {
                    Log.e("BackGround FFMPEG -->>>", "onStart  ==>>");
                }

                @Override
                public void onFinish() {

                    // Reached at the end of the run whether it succeeded or failed; the existence
                    // of the output file, checked below, tells the two apart.
                    fFmpeg.killRunningProcesses();

                    try {
                        // Registers the output with the media store so that media apps can list
                        // it; the listener only logs the result.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputpath}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.v("MediaScanWork", "file " + path
                                                + " was scanned seccessfully: " + uri);
                                    }
                                });
                        System.gc();
                        // Clears the static in-progress flag before any screen is opened.
                        BackgroundServiceIntent = false;

                        // A failed run has no output (onFailure deleted it): the failure is told
                        // and the home screen replaces the task, and the next render starts
                        // anew. Otherwise the viewer is always opened with the same extras.
                        // When this flag is set, a loaded interstitial is shown first and the
                        // viewer opens when it is dismissed; with no loaded ad, or on any
                        // exception, the viewer opens at once.
                        if (!new File(outputpath).exists()) {
                            SaveActivity.FLAG_BackgroundService = false;
                            Toast.makeText(getApplicationContext(), "Video rendering failed", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else if (Applications.sisBackgroundServices) {
                            try {
                                // Fetches the interstitial held by FacebookAdsCalss; when it is
                                // null or not yet loaded, the else branch opens the viewer
                                // directly.
                                mfacebookFullscreen = FacebookAdsCalss.getFacebookFullscreenads_2();
                                if (mfacebookFullscreen != null && mfacebookFullscreen.isAdLoaded()) {
                                    // Only dismissal is handled, so the viewer opens after the
                                    // user closes the ad; errors and other events do nothing.
                                    mfacebookFullscreen.setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            Intent intent = new Intent(getApplicationContext(), VideoViewActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.putExtra("VideoPath", outputpath);
                                            intent.putExtra("adsBoolean", true);
                                            intent.putExtra("rateas", true);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                        }

                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }
                                    });
                                    try {
                                        mfacebookFullscreen.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                } else {
                                    Intent intent = new Intent(getApplicationContext(), VideoViewActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("VideoPath", outputpath);
                                    intent.putExtra("adsBoolean", true);
                                    intent.putExtra("rateas", true);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                Intent intent = new Intent(getApplicationContext(), VideoViewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("VideoPath", outputpath);
                                intent.putExtra("adsBoolean", true);
                                intent.putExtra("rateas", true);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), VideoViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("VideoPath", outputpath);
                            intent.putExtra("adsBoolean", true);
                            intent.putExtra("rateas", true);
                            startActivity(intent);
                        }
                        // Cancels the id-500 notification used below API 26; on API 26+ the id-501
                        // foreground notification is removed by stopForeground(true) below.
                        if (notificationBuilder != null) {
                            notificationManager.cancel(500);
                        }
                        if (Startintent != null) {
                            // The service is stopped through its start intent and again with
                            // stopSelf; either one ends a started service.
                            stopService(Startintent);
                        }
                        stopForeground(true);
                        stopSelf();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * per is a 0–100 percentage; applyingEffects selects the "(1/2)" photo-effects title over the
     * "(2/2)" rendering title. The first call builds the builder, channel and manager; later calls only
     * update them.
     */
    private void textnotification(int per, Boolean applyingEffects) {

        try {
            SaveActivity.notificationUpdate(applyingEffects, per);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The app name serves as the channel id; the channel is created on API 26+ with low
        // importance when the builder is first built.
        String channelId = getString(R.string.app_name);
        try {

            if (notificationBuilder != null) {
                if (applyingEffects) {
                    notificationBuilder.setContentTitle("Photo Effects Applying (1/2) ");
                } else {
                    notificationBuilder.setContentTitle("Video Rendering (2/2)");
                }

                notificationBuilder.setProgress(100, per, false);

                // Set again on every update; in this class only the failure path in onFinish
                // clears it.
                SaveActivity.FLAG_BackgroundService = true;

                if (isOreoOrLater) {
                    try {
                        // Calling startForeground again with the same id replaces the shown
                        // foreground notification with the updated progress.
                        startForeground(501, notificationBuilder.getNotification());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        notificationManager.notify(500, notificationBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {

                    // Tapping the notification opens SaveActivity with mBackBoolean set to false.
                    Intent notificationIntent = new Intent(getApplicationContext(), SaveActivity.class);
                    notificationIntent.putExtra("mBackBoolean", false);
                    // Android 12 (API 31) and later require the mutability to be named; nothing
                    // fills in this intent, so it is immutable.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                    // API 26+ uses the notification icon with the tint colour; older versions use
                    // the app icon without a colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationBuilder = new NotificationCompat.Builder(this, channelId)
                                .setSmallIcon(R.drawable.ic_notification).setAutoCancel(false).setProgress(100, per, false)
                                .setContentIntent(pendingIntent).setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_color)).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX);
                    } else {

                        notificationBuilder = new NotificationCompat.Builder(this, channelId)
                                .setSmallIcon(R.drawable.app_icon).setAutoCancel(false).setProgress(100, per, false)
                                .setContentIntent(pendingIntent).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX);

                    }
                    if (applyingEffects) {
                        notificationBuilder.setContentTitle("Photo Effects Applying (1/2) ");
                    } else {
                        notificationBuilder.setContentTitle("Video Rendering (2/2)");
                    }

                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26+ the channel must exist before a notification can be posted to
                        // it.
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, "name", NotificationManager.IMPORTANCE_LOW);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    if (isOreoOrLater) {
                        try {
                            startForeground(501, notificationBuilder.getNotification());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            notificationManager.notify(500, notificationBuilder.build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isOreoOrLater to whether the device runs API 26 or higher, which decides
     * foreground-service mode in textnotification.
     */
    public void checkAndrodiVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isOreoOrLater = true;
        } else {
            isOreoOrLater = false;
        }
    }

    /**
     * Builds the argument array: numbered images at the given input rate plus the audio file,
     * scaled to 720x1280, written at 20 frames per second and cut at 30 seconds. For example, a
     * rate of "1.5" shows each image for two-thirds of a second.
     */
    String[] cmdCreateVideo(String frameRate, String imageTemplate, String audioPath, String outputPath) {
        // -start_number 0 makes FFmpeg begin the %d sequence at Image-0.jpg.
        String[] cmd = new String[]{
                "-framerate",
                frameRate,
                "-start_number",
                "0",
                "-i",
                imageTemplate,
                "-i",
                audioPath,
                "-vcodec",
                "mpeg4",
                "-q:v",
                "3",
                "-r",
                "20",
                "-t",
                "30",
                "-vf",
                "scale=720x1280",
                "-c:v",
                "libx264",
                "-crf",
                "23",
                "-preset",
                "ultrafast",
                outputPath,};
        return cmd;
    }

    /**
     * Interstitial fetched in onFinish; assigned only when the ad branch runs.
     */
    InterstitialAd mfacebookFullscreen;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
