/*
 * Application subclass that runs once at process start: it initializes Firebase, subscribes the
 * device to a messaging topic, creates the app's working folders on external storage and publishes
 * their absolute paths through static fields. The static fields act as process-wide state shared
 * by any code in the app, and the path fields are filled in only by onCreate. Each get/set helper
 * pair reads or writes one key in its own SharedPreferences file. deleteTempDirectory clears the
 * temporary image folder whose path onCreate stored.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.AppsModel;
import com.renlaria.lyricalvideomaker.statusvideomaker.Model.UpdateModel;

import java.io.File;
import java.util.ArrayList;

public class Applications extends Application {

    /**
     * These path strings stay empty until onCreate replaces them with absolute paths.
     */
    public static String rootfolder ="";
    public static String screateVideo = "";
    public static String stempImages="";
    public static String slyricsvideo="";
    public static String simages="";
    public static int sLanguageSelectionID = 0;
    public static int STextBGColor = Integer.MIN_VALUE;
    public static int STextColor = Color.WHITE;
    public static int STextDirection;

    /**
     * Default output frame size is portrait, 720 wide by 1280 high.
     */
    public static int VIDEO_WIDTH = 720;
    public static int VIDEO_HEIGHT = 1280;

    public static Typeface Stypeface;

    public static boolean sAudioDownloadAds=true;

    public static String sAudioFile;
    public static String sLyricsFile;
    public static Boolean lyricsOnLeft = true;
    public static boolean ViewpagerTransitionBoolean=true;
    public static boolean sisBackgroundServices = false;


    public static UpdateModel updateModel = new UpdateModel();
    public static ArrayList<AppsModel> appsModels = new ArrayList<>();

    public static Boolean LanguageFLAG = false;
    public static String aselectedAudioFile = "";

    public static String sRootUrl="http://api.example";

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase must be initialized before FirebaseMessaging.getInstance() is called, so this
        // order matters.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("renlaria");

        rootfolder=Environment.getExternalStorageDirectory()+"/.com.renlaria.lyricalvideomaker.statusvideomaker/";
        File root=new File(rootfolder);
        if(!root.exists())
        {
            root.mkdirs();
            root.mkdir();
        }
        // The lyricsvideo, tempImages and images subfolders live inside rootfolder, and each is
        // created only when it is not already there.
        File lyricsVideo = new File(rootfolder, "lyricsvideo");
        if (!lyricsVideo.exists()) {
            lyricsVideo.mkdirs();
            lyricsVideo.mkdir();
        }

        File tempImages = new File(rootfolder, "tempImages");
        if (!tempImages.exists()) {
            tempImages.mkdirs();
            tempImages.mkdir();
        }

        // The finished-video folder sits directly under the external storage root rather than
        // inside rootfolder.
        File createVideo = new File(Environment.getExternalStorageDirectory(), "Lyrical Video Status Maker");
        if (!createVideo.exists()) {
            createVideo.mkdirs();
            createVideo.mkdir();
        }

        File images = new File(rootfolder, "images");
        if (!images.exists()) {
            images.mkdirs();
            images.mkdir();
        }

        // getAbsolutePath does not check that the folder exists, so these fields are set even if a
        // mkdirs call failed.
        screateVideo = createVideo.getAbsolutePath();
        stempImages = tempImages.getAbsolutePath();
        slyricsvideo=lyricsVideo.getAbsolutePath();
        simages = images.getAbsolutePath();
    }

    /**
     * Each helper pair uses a separate preferences file with one key. apply() saves in the
     * background but makes the new value visible to later reads straight away. Unset defaults are
     * language 0, rate flag true, colour 0 and CapAll false.
     */
    public static int getPreference(Activity activity) {
        SharedPreferences getPrefs = activity.getSharedPreferences("Language", MODE_PRIVATE);
        return getPrefs.getInt("setlanguage", 0);
    }

    public static void setPreference(Activity activity, int language) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("Language", MODE_PRIVATE).edit();
        editor.putInt("setlanguage", language).apply();
    }

    public static Boolean getRateasBoolean(Activity activity) {
        SharedPreferences getData = activity.getSharedPreferences("Rate_As", MODE_PRIVATE);
        return getData.getBoolean("checkRateas", true);
    }

    public static void setRateasBoolean(Activity activity, Boolean aBoolean) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("Rate_As", MODE_PRIVATE).edit();
        editor.putBoolean("checkRateas", aBoolean).apply();
    }

    public static int getPreferenceColor(Activity activity) {
        SharedPreferences getPrefs = activity.getSharedPreferences("Color", MODE_PRIVATE);
        // The key comes from a string resource, so the getter and setter stay in step only because
        // both look up R.string.setcolor.
        return getPrefs.getInt(activity.getString(R.string.setcolor), 0);
    }

    public static void setPreferenceColor(Activity activity, int color) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("Color", MODE_PRIVATE).edit();
        editor.putInt(activity.getString(R.string.setcolor), color).apply();
    }

    public static Boolean getPreference_CapAll(Activity activity) {
        SharedPreferences getPrefs = activity.getSharedPreferences("CapAll_Setting", MODE_PRIVATE);
        return getPrefs.getBoolean("CapAll_", false);
    }

    public static void setPreference_CapAll(Activity activity, Boolean value) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("CapAll_Setting", MODE_PRIVATE).edit();
        editor.putBoolean("CapAll_", value).apply();
    }

    public static void deleteTempDirectory() {
        try {
            if (stempImages != null) {
                // listFiles returns null when the path is not a readable directory. In that case
                // file.length throws a NullPointerException, which the inner catch absorbs, so
                // nothing is deleted.
                File file[] = new File(stempImages).listFiles();
                try {
                    for (int i = 0; i < file.length; i++) {
                        try {
                            // File.delete removes files and empty subfolders only. Its boolean
                            // result is ignored, so a file that fails to delete stays without any
                            // error.
                            file[i].delete();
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
}
