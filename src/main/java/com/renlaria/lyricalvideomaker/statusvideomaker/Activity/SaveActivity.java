/*
 * Plays eight slide images in a ViewPager with animated lyric text on top, saves a JPEG of the
 * video area after each 45 ms pause into the temp image folder, and after the eighth 5-second
 * slide starts BackgroundService with the audio path, the chosen .mp4 output path and a save flag.
 * onCreate binds the views and calls ShowRateAlert, which names the output file and calls
 * runHendelar; runHendelar resets the pager and posts runnable, whose first tick starts
 * runnablescreenshot and whose ninth tick stops both loops and starts the service. The flags
 * OnPauseStatus, Frame_FLAG, captureStartPending, mBackBoolean, mSaveBoolean and mnonSaveBoolean
 * tie both loops to the lifecycle: onStop stops and discards a capture, and onResume starts it
 * again from the first slide. When the static FLAG_BackgroundService is set, the activity shows
 * only progress bars, which the static notificationUpdate fills in.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eftimoff.viewpagertransformers.DepthPageTransformer;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.FlipHorizontalTransformer;
import com.eftimoff.viewpagertransformers.StackTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutTranformer;
import com.facebook.ads.NativeAdLayout;
import com.renlaria.lyricalvideomaker.statusvideomaker.Ads.FacebookAdsCalss;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.FadeOutTransformation;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.PopTransformation;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.Techniques;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.YoYo;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;
import com.renlaria.lyricalvideomaker.statusvideomaker.Service.BackgroundService;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.CustomViewPager;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils;
import com.renlaria.lyricalvideomaker.statusvideomaker.confetti.CommonConfetti;
import com.renlaria.lyricalvideomaker.statusvideomaker.confetti.ConfettiManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.STextDirection;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.lyricsOnLeft;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.deleteTempDirectory;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.sAudioFile;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.screateVideo;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.simages;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.sisBackgroundServices;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.stempImages;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Service.BackgroundService.BackgroundServiceIntent;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils.nextLineTopLeft;
import static com.renlaria.lyricalvideomaker.statusvideomaker.confetti.Utils.rainStickers;

/**
 * Runs one save session in one of two modes chosen in onCreate by FLAG_BackgroundService: a
 * progress-only screen, or the full slideshow whose frames are captured. Most fields are flags
 * read by both Handler loops and by the lifecycle methods, so changing one changes when capture
 * starts, stops or restarts.
 */
public class SaveActivity extends AppCompatActivity {

    /**
     * Text animations for the first lyric line; getTextEffect uses zoom_in_text for theme 10 and
     * zoom_out_text for theme 11.
     */
    Animation zoom_in_text, zoom_out_text;
    /**
     * Index of the next pager page to show. runHendelar sets it to 0 and each slide tick shows
     * this page and then adds 1, so the lyric set loaded on that tick is mSelectedItem - 1, the
     * same index as the page just shown.
     */
    int mSelectedItem = 0;
    /**
     * Page passed to setCurrentItem whenever an adapter is installed; nothing in this class
     * assigns it, so it stays 0 and each run starts on the first image.
     */
    int selectedPage = 0;
    NativeAdLayout nativeAdLayout;
    private CustomViewPager mPager;
    FrameLayout animation_lv;
    /**
     * Lyric line views returned by Utils.getAllLyricsArray for the current slide. Every use
     * touches at most the first three entries and checks them in a chain, so the third entry is
     * only used when the first two are non-null and the array is long enough.
     */
    TextView[] textViews;
    /**
     * These progress views are static so the static notificationUpdate can write to them without
     * an activity instance; each onCreate overwrites them with the newest activity's views.
     */
    static TextView tv_effects;
    static TextView tv_title;
    static TextView tv_randder;
    static ProgressBar progressBar;
    static ProgressBar progressBar1;
    RelativeLayout rl_back_process_btn;
    LinearLayout progress_lv;
    LinearLayout progress_lv1;
    ImageView mIv_playpause;
    LinearLayout rlText;
    /**
     * Swipe animations for theme 3; getTextEffect(4) alternates RightSwipe and LeftSwipe from
     * slide to slide using rightSwipeNext.
     */
    Animation LeftSwipe, RightSwipe;
    Animation enter_anim_rtl, exit_anim_rtl;
    Animation shake, cycle, hand_come_right;
    Animation head_in, arrow_fadein_out;
    /**
     * Four entrance animations for theme 7, picked by STextDirection in getTextEffect. When they
     * are loaded in onCreate, cross_come3 gets the cross_come4 resource and cross_come4 gets the
     * cross_come3 resource.
     */
    Animation cross_come1, cross_come2, cross_come3, cross_come4;
    Animation center_zoom_rotate;
    Button btn_backprocess;
    RelativeLayout mTouchLayout, lv_hide;
    TextView tv_red;
    RelativeLayout mPagerLayout;
    int textsize;
    View view;
    /**
     * Animator driving the rainbow span of theme 6; getTextEffect cancels it on every call, so at
     * most one such animator runs at a time.
     */
    ObjectAnimator objectAnimator;
    Animation head_come_left;
    /**
     * Number of the next captured frame, used in the file name, so frames come out as Image-0.jpg,
     * Image-1.jpg and so on; onStop resets it to 0 when a capture is thrown away.
     */
    int IMG_position = 0;
    /**
     * While true, runnablescreenshot keeps capturing; the final slide tick sets it false so
     * capture ends together with the slides.
     */
    Boolean Frame_FLAG = true;
    private PageAdapter mAdapter;
    /**
     * Both handlers are replaced with fresh ones in runHendelar and set to null by the final slide
     * tick, which is why code outside a run checks them for null.
     */
    Handler handler = new Handler();
    Handler handlerScreenShot = new Handler();
    /**
     * Milliseconds each slide stays up; with eight slides a run lasts about 40 seconds after its
     * first 100 ms delay.
     */
    final int delay = 5000;
    /**
     * Pause in milliseconds between frame captures, counted from the end of each capture, so at
     * most about 22 frames per second (1000 / 45) are written.
     */
    final int delayscreenshote = 45;
    /**
     * Set true before each run; the first slide tick clears it and starts the capture loop, so
     * capture starts once per run and only after the first slide is shown.
     */
    Boolean captureStartPending = true;
    /**
     * Slide ticks done in the current run, from 0 to 8; once it reaches 8 the next tick ends the
     * run instead of showing another slide.
     */
    int countSlide = 0;
    /**
     * Set by ShowRateAlert once SaveFilePath is chosen; the final slide tick starts
     * BackgroundService only while this is true.
     */
    Boolean mSaveBoolean = false;
    /**
     * Set by the final slide tick when it ran before an output path was chosen; ShowRateAlert then
     * starts the service itself instead of starting a new capture.
     */
    Boolean mnonSaveBoolean = false;
    /**
     * Output .mp4 inside the screateVideo folder, named by ShowRateAlert; onResume only restarts a
     * capture once this is set.
     */
    File SaveFilePath = null;
    /**
     * onBackPressed reaches the default back handling only while this is true; otherwise the back
     * key does nothing.
     */
    Boolean OnBackPress = false;
    /**
     * Slide progress in percent, raised by 12.5 per slide so that eight slides reach exactly 100.
     */
    float countProgress = 0;
    /**
     * True while the activity is in the foreground. onStop sets it false, which makes both loops
     * end without reposting, and onResume takes false as the sign that a capture must be started
     * again.
     */
    Boolean OnPauseStatus = true;
    /**
     * True during the capture phase. Once BackgroundService has been started it becomes false:
     * onStop and onResume then leave the session alone, and the slideshow-mode button starts
     * acting.
     */
    Boolean mBackBoolean = true;
    /**
     * Sent as the setSave extra; it is set to false right before each service start, so the
     * service always receives false from this class.
     */
    Boolean saveBoolean = true;
    Boolean ffmpegcancle = true;
    /**
     * Static switch read by onCreate, onResume, onStop and ShowRateAlert; when true the activity
     * only shows progress and never captures frames.
     */
    public static Boolean FLAG_BackgroundService = false;
    /**
     * Lets ObjectAnimator animate an AnimatedColorSpan's gradient offset by calling the span's
     * float setter and getter.
     */
    private static final Property<AnimatedColorSpan, Float> ANIMATED_COLOR_SPAN_FLOAT_PROPERTY = new Property<AnimatedColorSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public void set(AnimatedColorSpan span, Float value) {
            span.setTranslateXPercentage(value);
        }

        @Override
        public Float get(AnimatedColorSpan span) {
            return span.getTranslateXPercentage();
        }
    };
    BitmapFactory.Options options;
    /**
     * Confetti colours used by runHendelar for themes 6, 9 and 11.
     */
    int[] colors = new int[]{
            Color.YELLOW,
            Color.GREEN,
            Color.WHITE,
            Color.RED,
    };
    /**
     * Confetti managers started with infinite(); they keep running until terminate(), which
     * runHendelar and the final slide tick call before clearing the list.
     */
    private final List<ConfettiManager> activeConfettiManagers = new ArrayList();

    /**
     * Binds the views for the current mode; in slideshow mode it also loads the animations, first
     * lyric views, ads, transition and pager, then calls ShowRateAlert to start the run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole session; if the screen went off the activity would be
        // stopped, and onStop would throw away the frames captured so far.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_save);
        // Marks the save screen as visible; onStop sets it back to false.
        sisBackgroundServices = true;
        // Progress-only mode: just the progress views, the ad and the button are set up; no slides
        // are shown and nothing is captured.
        if (FLAG_BackgroundService == true) {
            nativeAdLayout = findViewById(R.id.netive_ads);
            tv_title = findViewById(R.id.tv_title);
            rl_back_process_btn = findViewById(R.id.rl_back_process_btn);
            tv_randder = findViewById(R.id.tv_randder);
            tv_effects = findViewById(R.id.tv_effects);
            tv_red = findViewById(R.id.tv_red);
            btn_backprocess = findViewById(R.id.btn_backprocess);
            progress_lv = findViewById(R.id.progress_lv);
            progress_lv1 = findViewById(R.id.progress_lv1);
            progressBar = findViewById(R.id.progressBar);
            progressBar1 = findViewById(R.id.progressBar1);
            progressBar.setMax(100);
            progressBar1.setMax(100);
            progress_lv.setVisibility(View.VISIBLE);
            // mutate() gives this bar its own drawable state, so the colour filter does not tint
            // other views that share the same drawable.
            Drawable drawable = progressBar.getProgressDrawable().mutate();
            drawable.setColorFilter(getResources().getColor(R.color.progress_color1), PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(drawable);
            Drawable drawable1 = progressBar1.getProgressDrawable().mutate();
            drawable1.setColorFilter(getResources().getColor(R.color.progress_color2), PorterDuff.Mode.SRC_IN);
            progressBar1.setProgressDrawable(drawable1);
            btn_backprocess.setEnabled(true);
            FacebookAdsCalss.loadNativeFB(getApplicationContext(),nativeAdLayout);
            btn_backprocess.setTextColor(Color.WHITE);
            btn_backprocess.setText("Run in Background");
            // In progress-only mode the button only opens the home screen; nothing in the session
            // is stopped or changed.
            btn_backprocess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On Android 8.0 and above the home intent also gets FLAG_ACTIVITY_NEW_TASK;
                    // below that it is sent without flags.
                    if (checkAndrodiVersion()) {
                        Intent homeIntent = new Intent();
                        homeIntent.setAction(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(homeIntent);
                    } else {
                        Intent homeIntent = new Intent();
                        homeIntent.setAction(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(homeIntent);
                    }
                }
            });
        } else {
            // Slideshow mode: sets up everything the capture run needs.
            mPager = findViewById(R.id.container);
            mPagerLayout = findViewById(R.id.video_frame);
            view = findViewById(R.id.video_frame);
            mTouchLayout = findViewById(R.id.lv_touch);
            lv_hide = findViewById(R.id.lv_hide);
            mIv_playpause = findViewById(R.id.play_button);
            tv_randder = findViewById(R.id.tv_randder);
            tv_effects = findViewById(R.id.tv_effects);
            tv_title = findViewById(R.id.tv_title);
            btn_backprocess = findViewById(R.id.btn_backprocess);
            nativeAdLayout = findViewById(R.id.netive_ads);

            RightSwipe = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.swipe_right);
            LeftSwipe = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.swipe_left);

            enter_anim_rtl = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.enter_anim_rtl);
            exit_anim_rtl = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.exit_anim_rtl);
            shake = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.shake);
            cycle = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.anim_left);

            head_in = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.head_in);
            head_come_left = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.hand_come_left);
            hand_come_right = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.hand_come_right);
            arrow_fadein_out = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.arrow_fadein_out);
            cross_come1 = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.cross_come1);
            cross_come2 = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.cross_come2);
            cross_come3 = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.cross_come4);
            cross_come4 = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.cross_come3);
            center_zoom_rotate = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.center_zoom_rotate);
            zoom_in_text = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.zoom_in_text);
            zoom_out_text = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.zoom_out_text);

            animation_lv = findViewById(R.id.animation_lv);
            rlText = findViewById(R.id.rlText);
            // Lyrics are prepared first so getAllLyricsArray can build the first slide's lines
            // into rlText.
            Utils.setLyrics();
            textsize = (int) getResources().getDimension(R.dimen._18ssp);
            textViews = Utils.getAllLyricsArray(SaveActivity.this, rlText, mSelectedItem, 12);
            FacebookAdsCalss.loadNativeFB(getApplicationContext(),nativeAdLayout);
            FacebookAdsCalss.facebookloadInterstitial_2(SaveActivity.this);
            options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            // Drops anything still queued on the two handlers before a new run is set up.
            handler.removeCallbacksAndMessages(null);
            handlerScreenShot.removeCallbacksAndMessages(null);
            // Theme to page transition: 0 flip, 1 zoom-out, 2 pop, 3 stack, 5 depth, and 4 and 6
            // to 11 fade-out; any other value keeps the pager's default transition.
            if (simages != null) {
                if (VideoEditActivity.SthemeSelect == 0) {
                    mPager.setPageTransformer(true, new FlipHorizontalTransformer());
                } else if (VideoEditActivity.SthemeSelect == 1) {
                    mPager.setPageTransformer(true, new ZoomOutTranformer());
                } else if (VideoEditActivity.SthemeSelect == 2) {
                    mPager.setPageTransformer(true, new PopTransformation());
                } else if (VideoEditActivity.SthemeSelect == 3) {
                    mPager.setPageTransformer(true, new StackTransformer());
                } else if (VideoEditActivity.SthemeSelect == 4) {
                    mPager.setPageTransformer(true, new FadeOutTransformation());
                } else if (VideoEditActivity.SthemeSelect == 5) {
                    mPager.setPageTransformer(true, new DepthPageTransformer());
                } else if (VideoEditActivity.SthemeSelect == 6) {
                    mPager.setPageTransformer(true, new FadeOutTransformation());
                } else if (VideoEditActivity.SthemeSelect == 7) {
                    mPager.setPageTransformer(true, new FadeOutTransformation());
                } else if (VideoEditActivity.SthemeSelect == 8) {
                    mPager.setPageTransformer(true, new FadeOutTransformation());
                } else if (VideoEditActivity.SthemeSelect == 9) {
                    mPager.setPageTransformer(true, new FadeOutTransformation());
                } else if (VideoEditActivity.SthemeSelect == 10) {
                    mPager.setPageTransformer(true, new FadeOutTransformation());
                } else if (VideoEditActivity.SthemeSelect == 11) {
                    mPager.setPageTransformer(true, new FadeOutTransformation());
                }
            }

            // runHendelar installs a new adapter again; installing one here shows the first image
            // before the run begins.
            if (simages != null) {
                mAdapter = new PageAdapter(getSupportFragmentManager());
                mPager.setAdapter(mAdapter);
                mPager.setCurrentItem(selectedPage);
            }
            rl_back_process_btn = findViewById(R.id.rl_back_process_btn);
            progress_lv = findViewById(R.id.progress_lv);
            progress_lv1 = findViewById(R.id.progress_lv1);
            progressBar = findViewById(R.id.progressBar);
            progressBar1 = findViewById(R.id.progressBar1);
            progressBar.setMax(100);
            progressBar1.setMax(100);
            Drawable drawable = progressBar.getProgressDrawable().mutate();
            drawable.setColorFilter(getResources().getColor(R.color.progress_color1), PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(drawable);
            Drawable drawable1 = progressBar1.getProgressDrawable().mutate();
            drawable1.setColorFilter(getResources().getColor(R.color.progress_color2), PorterDuff.Mode.SRC_IN);
            progressBar1.setProgressDrawable(drawable1);
            tv_red = findViewById(R.id.tv_red);
            // Does nothing until mBackBoolean turns false, which happens only when
            // BackgroundService is started; after that it sets BackgroundServiceIntent and opens
            // the home screen.
            btn_backprocess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBackBoolean == false) {
                        try {
                            mBackBoolean = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            BackgroundServiceIntent = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (checkAndrodiVersion()) {
                            try {
                                Intent homeIntent = new Intent();
                                homeIntent.setAction(Intent.ACTION_MAIN);
                                homeIntent.addCategory(Intent.CATEGORY_HOME);
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(homeIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Intent homeIntent = new Intent();
                                homeIntent.setAction(Intent.ACTION_MAIN);
                                homeIntent.addCategory(Intent.CATEGORY_HOME);
                                startActivity(homeIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Must run after every view above is bound, since it uses btn_backprocess, tv_title
            // and progress_lv and may start the capture loop.
            ShowRateAlert();
            // Step 1 of 2 is the slide capture; the title moves to step 2 when the service is
            // started.
            tv_title.setText("Process Running (1/2) ");
        }
    }

    /**
     * Picks the output file and either starts the encoding service now or starts capturing frames.
     * The file name is "Lyrical" plus the current time in the pattern ddMMyyyyHHmmss. If the
     * slides already finished before this ran (mnonSaveBoolean set), the service starts at once.
     * Otherwise capture starts only when images exist and this activity is not in
     * background-service mode.
     */
    public void ShowRateAlert() {
        // The pattern has no separators and stops at seconds, giving a 14-digit stamp; two saves
        // within the same second get the same file name.
        final SimpleDateFormat TimeStampDate1 = new SimpleDateFormat("ddMMyyyyHHmmss");
        // java.sql.Time extends java.util.Date and keeps the full millisecond value, so the
        // formatter prints the current date as well as the time of day.
        Time today1 = new Time(System.currentTimeMillis());
        File directory1 = new File(screateVideo);
        // mkdirs also creates missing parent folders; the mkdir call after it then finds the
        // folder already present.
        if (!directory1.exists()) {
            directory1.mkdirs();
            directory1.mkdir();
        }
        SaveFilePath = new File(screateVideo, "Lyrical" + TimeStampDate1.format(today1) + ".mp4");
        // A leftover file with the same name is removed so the new output does not meet an
        // existing file.
        if (SaveFilePath.exists()) {
            SaveFilePath.delete();
        }
        // From here on, a run that reaches its end starts the service itself.
        mSaveBoolean = true;
        // The slides already ran to the end before a path existed, so no new capture is started;
        // the service is started straight away instead.
        if (mnonSaveBoolean == true) {
            mBackBoolean = false;
            btn_backprocess.setEnabled(true);
            btn_backprocess.setTextColor(Color.WHITE);
            btn_backprocess.setText("Run in Background");
            saveBoolean = false;
            ffmpegcancle = true;
            tv_title.setText("Process Running (2/2) ");

            // On Android 8.0 and above the service is started with startForegroundService, below
            // that with startService; both get the same three extras.
            if (checkAndrodiVersion()) {
                Intent serviceIntent = new Intent(SaveActivity.this, BackgroundService.class);
                serviceIntent.putExtra("audiopath", sAudioFile);
                serviceIntent.putExtra("OutputPath", SaveFilePath);
                serviceIntent.putExtra("setSave", saveBoolean);
                startForegroundService(serviceIntent);
            } else {
                Intent serviceIntent = new Intent(SaveActivity.this, BackgroundService.class);
                serviceIntent.putExtra("audiopath", sAudioFile);
                serviceIntent.putExtra("OutputPath", SaveFilePath);
                serviceIntent.putExtra("setSave", saveBoolean);
                startService(serviceIntent);
            }
        } else {
            if (simages == null) {

            } else {

                if (FLAG_BackgroundService == true) {
                } else {
                    // Only during the capture phase: old frames are deleted and the flags reset so
                    // the slide ticks and runnablescreenshot begin from a clean state.
                    if (mBackBoolean == true) {
                        try {
                            deleteTempDirectory();
                            OnPauseStatus = true;
                            Frame_FLAG = true;
                            captureStartPending = true;
                            runHendelar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The progress row is shown whichever branch ran.
        progress_lv.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the capture after onStop threw it away. OnPauseStatus is only false after onStop,
     * so the first resume following onCreate does not start a second run; nothing restarts once
     * the service has started or while no output path exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sisBackgroundServices = true;
        if (FLAG_BackgroundService == true) {
        } else {
            if (mBackBoolean == true) {
                if (SaveFilePath != null) {
                    if (OnPauseStatus == true) {
                    } else {
                        try {
                            deleteTempDirectory();
                            OnPauseStatus = true;
                            Frame_FLAG = true;
                            captureStartPending = true;
                            runHendelar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops and discards the capture when the activity leaves the foreground: both loops are
     * unhooked, lyric animations cleared, counters and the first bar reset and the temp frames
     * deleted, so onResume starts again from slide 0. After the service has started (mBackBoolean
     * false) only sisBackgroundServices is cleared.
     */
    @Override
    protected void onStop() {
        super.onStop();
        sisBackgroundServices = false;
        if (FLAG_BackgroundService == true) {
        } else {
            if (mBackBoolean == true) {
                try {
                    // Set first so that a tick that still fires sees the stop and does not repost
                    // itself.
                    OnPauseStatus = false;
                    if (handler != null) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                    if (handlerScreenShot != null) {
                        if (runnablescreenshot != null) {
                            handlerScreenShot.removeCallbacks(runnablescreenshot);
                        }
                    }
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].clearAnimation();
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].clearAnimation();
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].clearAnimation();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Counters return to the start so the restarted run numbers frames from
                    // Image-0.jpg and shows progress from 0%.
                    countSlide = 0;
                    countProgress = 0;
                    IMG_position = 0;
                    progressBar.setProgress(0);
                    tv_effects.setText("(0%)");

                    // Frames from the interrupted run are deleted so they do not mix with the next
                    // run's frames.
                    deleteTempDirectory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    Handler textAnimationhandler = new Handler();

    /**
     * Starts one capture run: fresh handlers, page and lyric state back to the first slide, a new
     * adapter, then the first slide tick 100 ms later. Confetti runs only for themes 6, 9 and 11;
     * for any other theme leftover confetti is stopped.
     */
    void runHendelar() {
        // New handlers are needed because the final tick of an earlier run sets both fields to
        // null.
        handler = new Handler();
        handlerScreenShot = new Handler();
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        if (handlerScreenShot != null) {
            if (runnablescreenshot != null) {
                handlerScreenShot.removeCallbacks(runnablescreenshot);
            }
        }
        mSelectedItem = 0;
        // Theme 3 begins every run with the right swipe.
        rightSwipeNext = true;
        if (rlText.getChildCount() > 0) {
            rlText.removeAllViews();
        }
        // A new adapter rebuilds the pages so the pager is back on the first image before the
        // ticks start.
        mAdapter = new PageAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(selectedPage);

        if (textViews != null) {
            if (textViews[0] != null) {
                textViews[0].clearAnimation();
                if (textViews.length > 1) {
                    if (textViews[1] != null) {
                        textViews[1].clearAnimation();
                        if (textViews.length > 2) {
                            if (textViews[2] != null) {
                                textViews[2].clearAnimation();
                            }
                        }
                    }
                }
            }
        }

        if (handler != null) {
            if (runnable != null) {
                // The first tick comes 100 ms after this call and shows page 0.
                handler.postDelayed(runnable, 100);
                try {
                    if (VideoEditActivity.SthemeSelect == 6 || VideoEditActivity.SthemeSelect == 9 || VideoEditActivity.SthemeSelect == 11) {
                        try {
                            rainStickers = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // infinite() keeps the confetti running until terminate() is called, so
                        // the manager is kept in the list to be stopped later; one from an earlier
                        // run is stopped first.
                        for (ConfettiManager confettiManager : activeConfettiManagers) {
                            confettiManager.terminate();
                        }
                        activeConfettiManagers.clear();
                        activeConfettiManagers.add(CommonConfetti.rainingConfetti(animation_lv, colors).infinite());
                    } else {
                        try {
                            if (activeConfettiManagers.size() != 0) {
                                try {
                                    for (ConfettiManager confettiManager : activeConfettiManagers) {
                                        confettiManager.terminate();
                                    }
                                    activeConfettiManagers.clear();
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
    }

    Boolean rightSwipeNext = true;

    // Shows the next slide every 5 seconds; after the last slide hands the captured frames to the background service.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // After onStop this is false and the tick ends without reposting, which ends the slide
            // loop.
            if (OnPauseStatus == true) {
                // Eight ticks show pages 0 to 7, matching the adapter's eight pages and 8 x 12.5 =
                // 100 percent; the ninth tick takes the else branch and ends the run.
                if (countSlide < 8) {
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].clearAnimation();
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].clearAnimation();
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].clearAnimation();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Shows page mSelectedItem and then advances it, so the first tick shows page
                    // 0 and the eighth shows page 7.
                    mPager.setCurrentItem(mSelectedItem++, true);
                    if (rlText.getChildCount() > 0) {
                        rlText.removeAllViews();
                        rlText.removeAllViewsInLayout();
                    }
                    // The previous array's views are hidden before the field is replaced with the
                    // new slide's views.
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].setVisibility(View.GONE);
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].setVisibility(View.GONE);
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Builds the lines for the slide just shown (index mSelectedItem - 1) into the
                    // emptied rlText.
                    textViews = Utils.getAllLyricsArray(SaveActivity.this, rlText, mSelectedItem - 1, 12);
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].setVisibility(View.VISIBLE);
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].setVisibility(View.VISIBLE);
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Picks the text effect from the theme: theme 1 gives effect 1 or 2 by
                    // direction, themes 2 to 5 give effects 3 to 6, and themes 0 and 6 to 11 give
                    // effect 0, which chooses again by theme. For themes 0 and 6 to 10 a direction
                    // outside 0 to 4 runs no effect.
                    if (VideoEditActivity.SthemeSelect == 0) {
                        if (STextDirection == 0) {
                            if (lyricsOnLeft == true) {
                                getTextEffect(0);
                            } else {
                                getTextEffect(0);
                            }
                        } else if (STextDirection == 1) {
                            getTextEffect(0);
                        } else if (STextDirection == 2) {
                            getTextEffect(0);
                        } else if (STextDirection == 3) {
                            getTextEffect(0);
                        } else if (STextDirection == 4) {
                            getTextEffect(0);
                        }
                    } else if (VideoEditActivity.SthemeSelect == 1) {
                        // Theme 1: effect 1 for directions 1 and 3 and for direction 0 with lyrics
                        // on the left; effect 2 for directions 2 and 4 and for direction 0
                        // otherwise.
                        if (STextDirection == 0) {
                            if (lyricsOnLeft == true) {
                                getTextEffect(1);
                            } else {
                                getTextEffect(2);
                            }
                        } else if (STextDirection == 1) {
                            getTextEffect(1);
                        } else if (STextDirection == 2) {
                            getTextEffect(2);
                        } else if (STextDirection == 3) {
                            getTextEffect(1);
                        } else if (STextDirection == 4) {
                            getTextEffect(2);
                        }
                    } else if (VideoEditActivity.SthemeSelect == 2) {
                        getTextEffect(3);
                    } else if (VideoEditActivity.SthemeSelect == 3) {
                        getTextEffect(4);
                    } else if (VideoEditActivity.SthemeSelect == 4) {
                        getTextEffect(5);
                    } else if (VideoEditActivity.SthemeSelect == 5) {
                        getTextEffect(6);
                    } else if (VideoEditActivity.SthemeSelect == 6) {
                        if (STextDirection == 0) {
                            if (lyricsOnLeft == true) {
                                getTextEffect(0);
                            } else {
                                getTextEffect(0);
                            }
                        } else if (STextDirection == 1) {
                            getTextEffect(0);
                        } else if (STextDirection == 2) {
                            getTextEffect(0);
                        } else if (STextDirection == 3) {
                            getTextEffect(0);
                        } else if (STextDirection == 4) {
                            getTextEffect(0);
                        }
                    } else if (VideoEditActivity.SthemeSelect == 7) {
                        if (STextDirection == 0) {
                            if (lyricsOnLeft == true) {
                                getTextEffect(0);
                            } else {
                                getTextEffect(0);
                            }
                        } else if (STextDirection == 1) {
                            getTextEffect(0);
                        } else if (STextDirection == 2) {
                            getTextEffect(0);
                        } else if (STextDirection == 3) {
                            getTextEffect(0);
                        } else if (STextDirection == 4) {
                            getTextEffect(0);
                        }
                    } else if (VideoEditActivity.SthemeSelect == 8) {
                        if (STextDirection == 0) {
                            if (lyricsOnLeft == true) {
                                getTextEffect(0);
                            } else {
                                getTextEffect(0);
                            }
                        } else if (STextDirection == 1) {
                            getTextEffect(0);
                        } else if (STextDirection == 2) {
                            getTextEffect(0);
                        } else if (STextDirection == 3) {
                            getTextEffect(0);
                        } else if (STextDirection == 4) {
                            getTextEffect(0);
                        }
                    } else if (VideoEditActivity.SthemeSelect == 9) {
                        if (STextDirection == 0) {
                            if (lyricsOnLeft == true) {
                                getTextEffect(0);
                            } else {
                                getTextEffect(0);
                            }
                        } else if (STextDirection == 1) {
                            getTextEffect(0);
                        } else if (STextDirection == 2) {
                            getTextEffect(0);
                        } else if (STextDirection == 3) {
                            getTextEffect(0);
                        } else if (STextDirection == 4) {
                            getTextEffect(0);
                        }
                    } else if (VideoEditActivity.SthemeSelect == 10) {
                        if (STextDirection == 0) {
                            if (lyricsOnLeft == true) {
                                getTextEffect(0);
                            } else {
                                getTextEffect(0);
                            }
                        } else if (STextDirection == 1) {
                            getTextEffect(0);
                        } else if (STextDirection == 2) {
                            getTextEffect(0);
                        } else if (STextDirection == 3) {
                            getTextEffect(0);
                        } else if (STextDirection == 4) {
                            getTextEffect(0);
                        }
                    } else if (VideoEditActivity.SthemeSelect == 11) {
                        getTextEffect(0);
                    }

                    // Only the first tick of a run starts the capture loop, 45 ms after the first
                    // slide is shown; later ticks leave it running.
                    if (captureStartPending == true) {
                        captureStartPending = false;
                        handlerScreenShot.postDelayed(runnablescreenshot, delayscreenshote);
                    }
                    countSlide++;
                    // The fourth tick brings the bar to 50 and the eighth to 100, which is shown
                    // as (100%).
                    countProgress = (float) (countProgress + 12.5);
                    progressBar.setProgress((int) countProgress);
                    if (countProgress >= 100) {
                        tv_effects.setText("(100%)");
                    } else {
                        tv_effects.setText("(" + (int) countProgress + "%" + ")");
                    }
                    System.gc();
                    // Reposts itself, so the next slide comes 5 seconds after this one.
                    handler.postDelayed(this, delay);
                } else {
                    // End of run: capture stops first so no frame is taken after the last slide,
                    // then the slide loop and the theme 9 colouring loop are unhooked.
                    Frame_FLAG = false;
                    handlerScreenShot.removeCallbacks(runnablescreenshot);
                    handlerScreenShot.removeCallbacksAndMessages(null);
                    handler.removeCallbacks(this);
                    handler.removeCallbacksAndMessages(null);


                    try {
                        if (textAnimationhandler != null) {
                            if (lyricColorRunnable != null) {
                                try {
                                    textAnimationhandler.removeCallbacks(lyricColorRunnable);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Handlers and the capture runnable are dropped here; a later run gets new
                    // handlers from runHendelar.
                    handlerScreenShot = null;
                    handler = null;
                    runnablescreenshot = null;
                    // With an output path the service is started now; without one the run only
                    // records that it finished, and ShowRateAlert starts the service later.
                    if (mSaveBoolean) {
                        if (SaveFilePath != null) {
                            // Leaves the capture phase: the lifecycle methods stop restarting the
                            // run and the button now opens the home screen.
                            mBackBoolean = false;
                            btn_backprocess.setEnabled(true);
                            btn_backprocess.setTextColor(Color.WHITE);
                            btn_backprocess.setText("Run in Background");
                            saveBoolean = false;
                            ffmpegcancle = true;
                            tv_title.setText("Process Running (2/2) ");
                            // Confetti is stopped before the service takes over.
                            try {
                                if (activeConfettiManagers.size() != 0) {
                                    try {
                                        for (ConfettiManager confettiManager : activeConfettiManagers) {
                                            confettiManager.terminate();
                                        }
                                        activeConfettiManagers.clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (checkAndrodiVersion()) {
                                try {
                                    Intent serviceIntent = new Intent(SaveActivity.this, BackgroundService.class);
                                    serviceIntent.putExtra("audiopath", sAudioFile);
                                    serviceIntent.putExtra("OutputPath", SaveFilePath);
                                    serviceIntent.putExtra("setSave", saveBoolean);
                                    startForegroundService(serviceIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Intent serviceIntent = new Intent(SaveActivity.this, BackgroundService.class);
                                    serviceIntent.putExtra("audiopath", sAudioFile);
                                    serviceIntent.putExtra("OutputPath", SaveFilePath);
                                    serviceIntent.putExtra("setSave", saveBoolean);
                                    startService(serviceIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        mnonSaveBoolean = true;
                    }
                    rightSwipeNext = true;
                }
            }
        }
    };


    /**
     * Writes one frame of the given view as Image-<n>.jpg at JPEG quality 90 into stempImages. The
     * number is taken from IMG_position before the file is opened, so a failed write leaves a gap
     * in the sequence. Every failure, including OutOfMemoryError, is caught and printed, so a
     * missed frame never ends the capture loop.
     */
    public void takeScreenShotOfView(View view) {
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The drawing cache holds the rendered view; the bitmap is taken from it before the
            // cache is switched off again.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap screenBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            // The folder may not exist at this point, so it is created before the frame is
            // written.
            File directory = new File(stempImages);
            if (!directory.exists()) {
                directory.mkdirs();
                directory.mkdir();
            }
            File file = new File(stempImages, "Image-" + IMG_position++ + ".jpg");
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                screenBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (screenBitmap != null) {
                // Releases the frame's pixel memory right away, since a new bitmap is made after
                // every 45 ms pause.
                screenBitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Captures a frame of the video area every 45 ms while slides are running.
    Runnable runnablescreenshot = new Runnable() {
        @Override
        public void run() {
            try {
                // Both flags must hold: OnPauseStatus false means the activity stopped and
                // Frame_FLAG false means the slides ended; either way the loop ends by not
                // reposting.
                if (OnPauseStatus == true) {
                    if (Frame_FLAG == true) {
                        try {
                            takeScreenShotOfView(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reposting after the capture means the real spacing is 45 ms plus the
                        // time one capture takes.
                        handlerScreenShot.postDelayed(this, delayscreenshote);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The back key is handled only while OnBackPress is true; otherwise the press has no effect.
     */
    @Override
    public void onBackPressed() {
        if (OnBackPress) {
            super.onBackPressed();
            System.gc();
        }
    }


    /**
     * Starts the entrance or colour effect for the current lyric lines; the slide tick picks
     * effectIndex from the theme. Effect 0 chooses again by theme, 1 to 3 use view animations, 4
     * alternates swipes, and 5 and 6 use YoYo techniques; any other index only cancels the theme 6
     * animator.
     */
    public void getTextEffect(int effectIndex) {

        try {
            // An uncancelled theme 6 animator would keep writing the old line's text into the new
            // first view, because its listener reads the textViews field on every update.
            if (objectAnimator != null) {
                try {
                    objectAnimator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (effectIndex) {
            case 0:

                if (VideoEditActivity.SthemeSelect == 6) {
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            String testValue = textViews[0].getText().toString();
                            // Theme 6: the whole first line gets a rainbow span whose offset the
                            // animator moves from 0 to 100; each update sets the text again so the
                            // view redraws with the new offset.
                            AnimatedColorSpan span = new AnimatedColorSpan(SaveActivity.this);
                            SpannableString spannableString = new SpannableString(testValue);
                            spannableString.setSpan(span, 0, testValue.length(), 0);
                            objectAnimator = ObjectAnimator.ofFloat(span, ANIMATED_COLOR_SPAN_FLOAT_PROPERTY, 0.0f, 100.0f);
                            objectAnimator.setEvaluator(new FloatEvaluator());
                            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    textViews[0].setText(spannableString);
                                }
                            });
                            objectAnimator.setInterpolator(new LinearInterpolator());
                            // Three minutes is far longer than a slide: in the 5 seconds before
                            // the next tick cancels it, the value only reaches about 2.8 (5000 /
                            // 180000 x 100).
                            objectAnimator.setDuration(3 * 60 * 1000);
                            // One repeat means the animation would play twice in all.
                            objectAnimator.setRepeatCount(1);
                            objectAnimator.start();
                            // The second and third lyric lines of theme 6 just fade in over 2.5
                            // seconds.
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[1]);
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[2]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (VideoEditActivity.SthemeSelect == 7) {
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            if (STextDirection == 0) {
                                // Theme 7 picks the first line's entrance from the direction.
                                // Direction 0 uses the shared nextLineTopLeft flag to choose
                                // between cross_come1 and cross_come3.
                                if (nextLineTopLeft == false) {
                                    textViews[0].startAnimation(cross_come1);
                                } else {
                                    textViews[0].startAnimation(cross_come3);
                                }
                            } else if (STextDirection == 1) {
                                textViews[0].startAnimation(cross_come1);
                            } else if (STextDirection == 2) {
                                textViews[0].startAnimation(cross_come2);
                            } else if (STextDirection == 3) {
                                textViews[0].startAnimation(cross_come4);
                            } else if (STextDirection == 4) {
                                textViews[0].startAnimation(cross_come3);
                            }
                        }
                    }
                } else if (VideoEditActivity.SthemeSelect == 8) {
                    // Theme 8: directions 0 to 4 all use center_zoom_rotate on the first line.
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            if (STextDirection == 0) {
                                if (nextLineTopLeft == true) {
                                    textViews[0].startAnimation(center_zoom_rotate);
                                } else {
                                    textViews[0].startAnimation(center_zoom_rotate);
                                }
                            } else if (STextDirection == 1) {
                                textViews[0].startAnimation(center_zoom_rotate);
                            } else if (STextDirection == 2) {
                                textViews[0].startAnimation(center_zoom_rotate);
                            } else if (STextDirection == 3) {
                                textViews[0].startAnimation(center_zoom_rotate);
                            } else if (STextDirection == 4) {
                                textViews[0].startAnimation(center_zoom_rotate);
                            }
                        }
                    }
                } else if (VideoEditActivity.SthemeSelect == 9) {
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            // Theme 9 turns the first line red one character at a time. Step
                            // times: over 40 characters, 1500 / length ms (50 characters gives 30
                            // ms). From 31 to 39 characters, 2000 / length (35 gives 57 ms).
                            // Otherwise 2500 / length (exactly 40 gives 62 ms, 20 gives 125 ms); an
                            // empty line takes 2500 ms.
                            TextAnimation_count = 0;
                            textviewTextAnimations = textViews[0].getText().toString();
                            int textlength = textviewTextAnimations.length();
                            if (textlength > 40) {
                                timeduration = (1500 / textlength);
                            } else if (textlength < 40 && textlength > 30) {
                                timeduration = (2000 / textlength);
                            } else {
                                timeduration = (2500 / Math.max(textlength, 1));
                            }
                            // A new handler is made on every theme 9 slide. The colouring chain
                            // takes length + 1 steps, so for lines of 20 or more characters it
                            // ends within about 2.6 seconds (20 characters: 21 steps of 125 ms),
                            // inside the 5-second slide.
                            textAnimationhandler = new Handler();
                            textAnimationhandler.post(lyricColorRunnable);
                        }
                    }
                } else if (VideoEditActivity.SthemeSelect == 10) {
                    // Theme 10: directions 0 to 4 all use zoom_in_text on the first line.
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            if (STextDirection == 0) {
                                if (nextLineTopLeft == true) {
                                    textViews[0].startAnimation(zoom_in_text);
                                } else {
                                    textViews[0].startAnimation(zoom_in_text);
                                }
                            } else if (STextDirection == 1) {
                                textViews[0].startAnimation(zoom_in_text);
                            } else if (STextDirection == 2) {
                                textViews[0].startAnimation(zoom_in_text);
                            } else if (STextDirection == 3) {
                                textViews[0].startAnimation(zoom_in_text);
                            } else if (STextDirection == 4) {
                                textViews[0].startAnimation(zoom_in_text);
                            }
                        }
                    }
                } else if (VideoEditActivity.SthemeSelect == 11) {
                    // Theme 11 uses zoom_out_text on the first line whatever the direction.
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].startAnimation(zoom_out_text);
                        }
                    }
                } else {
                    // Reached by theme 0: up to three lines fade in over 2.5 seconds.
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[0]);
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[1]);
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[2]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            // Effect 1: the second block runs after the first on the same views, and a new
            // startAnimation replaces the running one, so the result is head_in on the first and
            // third lines and head_come_left on the second.
            case 1:
                if (textViews != null) {
                    if (textViews[0] != null) {
                        textViews[0].startAnimation(head_in);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                textViews[1].startAnimation(head_come_left);
                            }

                        }
                    }
                }
                if (textViews != null) {
                    if (textViews[0] != null) {
                        textViews[0].startAnimation(head_in);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                textViews[1].startAnimation(head_come_left);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        textViews[2].startAnimation(head_in);
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            // Effect 2 matches effect 1 except that the second line uses hand_come_right.
            case 2:
                if (textViews != null) {
                    if (textViews[0] != null) {
                        textViews[0].startAnimation(head_in);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                textViews[1].startAnimation(hand_come_right);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        textViews[2].startAnimation(head_in);
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            // Effect 3 (theme 2): every line uses arrow_fadein_out.
            case 3:
                if (textViews != null) {
                    if (textViews[0] != null) {
                        textViews[0].startAnimation(arrow_fadein_out);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                textViews[1].startAnimation(arrow_fadein_out);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        textViews[2].startAnimation(arrow_fadein_out);
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            // Effect 4 (theme 3): rightSwipeNext starts each run true and flips on every call, so
            // odd slides swipe right and even slides swipe left.
            case 4:
                if (rightSwipeNext == true) {
                    rightSwipeNext = false;
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].startAnimation(RightSwipe);
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].startAnimation(RightSwipe);
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].startAnimation(RightSwipe);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    rightSwipeNext = true;
                    if (textViews != null) {
                        if (textViews[0] != null) {
                            textViews[0].startAnimation(LeftSwipe);
                            if (textViews.length > 1) {
                                if (textViews[1] != null) {
                                    textViews[1].startAnimation(LeftSwipe);
                                    if (textViews.length > 2) {
                                        if (textViews[2] != null) {
                                            textViews[2].startAnimation(LeftSwipe);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Effect 5 (theme 4): a 700 ms rubber band on each line.
            case 5:
                if (textViews != null) {
                    if (textViews[0] != null) {
                        YoYo.with(Techniques.RubberBand).duration(700).playOn(textViews[0]);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                YoYo.with(Techniques.RubberBand).duration(700).playOn(textViews[1]);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        YoYo.with(Techniques.RubberBand).duration(700).playOn(textViews[2]);
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            // Effect 6 (theme 5): a 2.5-second fade-in on each line.
            case 6:
                if (textViews != null) {
                    if (textViews[0] != null) {
                        YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[0]);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[1]);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[2]);
                                    }
                                }
                            }

                        }
                    }
                }

                break;
        }
    }

    /**
     * TextAnimation_count is how many leading characters are red, timeduration is the step time in
     * milliseconds set by getTextEffect, and textviewTextAnimations holds the text being coloured.
     */
    int TextAnimation_count = 0, timeduration = 0;
    String textviewTextAnimations = "";

    /**
     * Theme 9 colouring step: colours the first TextAnimation_count characters red and schedules
     * itself again after timeduration. Counts run from 0 up to the text length inclusive, so "abc"
     * is shown with 0, 1, 2 and 3 red characters, and the fifth run stops the chain and resets the
     * count.
     */
    Runnable lyricColorRunnable = new Runnable() {
        @Override
        public void run() {
            int countvalue = TextAnimation_count;
            if (TextAnimation_count <= textviewTextAnimations.length()) {
                Spannable WordtoSpan = new SpannableString(textviewTextAnimations);
                WordtoSpan.setSpan(
                        new ForegroundColorSpan(Color.RED), 0, countvalue, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // runOnUiThread runs the update at once when already on the main thread and posts
                // it otherwise; the update writes to whatever the first lyric view is when it
                // runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textViews[0].setText(WordtoSpan);
                    }
                });
                TextAnimation_count++;
                // If the handler is gone the chain stops here and the count is reset for the next
                // line.
                if (textAnimationhandler != null) {
                    textAnimationhandler.postDelayed(lyricColorRunnable, timeduration);
                } else {
                    TextAnimation_count = 0;
                }
            } else {
                TextAnimation_count = 0;
                if (textAnimationhandler != null) {
                    textAnimationhandler.removeCallbacks(lyricColorRunnable);
                }
            }
        }
    };


    /**
     * Character style that paints text with a moving rainbow gradient; implementing
     * UpdateAppearance marks it as affecting only appearance, so setting the text again is enough
     * to redraw it.
     */
    private static class AnimatedColorSpan extends CharacterStyle implements UpdateAppearance {
        private Shader shader = null;
        private Matrix matrix = new Matrix();
        private final int[] colors;
        private float translateXPercentage = 0;

        public AnimatedColorSpan(Context context) {
            super();
            // The gradient colours come from the rainbow array resource.
            colors = context.getResources().getIntArray(R.array.rainbow);
        }

        public void setTranslateXPercentage(float percentage) {
            translateXPercentage = percentage;
        }

        public float getTranslateXPercentage() {
            return translateXPercentage;
        }

        /**
         * Called whenever the spanned text is drawn. The gradient runs vertically over one text
         * height per colour, is rotated 90 degrees so it runs along the line, then shifted by
         * gradientHeight x translateXPercentage. With 40 px text and 7 colours it is 280 px long,
         * and a value of 2.8 shifts it by 784 px; MIRROR tiling keeps colours flowing past either
         * end.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setStyle(Paint.Style.FILL);
            float textHeight = textPaint.getTextSize();
            float gradientHeight = textHeight * colors.length;
            // The shader is kept after the first draw, so the gradient length stays fixed by the
            // text size at that time.
            if (shader == null) {
                shader = new LinearGradient(0, 0, 0, gradientHeight, colors, null, Shader.TileMode.MIRROR);
            }
            matrix.reset();
            matrix.setRotate(90);
            matrix.postTranslate(gradientHeight * translateXPercentage, 0);
            shader.setLocalMatrix(matrix);
            textPaint.setShader(shader);
        }
    }

    /**
     * Supplies the eight slide pages; page position p gets argument p + 1, and its fragment loads
     * image p.jpg from the simages folder.
     */
    private final class PageAdapter extends FragmentStatePagerAdapter {

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            try {
                Bundle bundle = new Bundle();
                bundle.putInt(PlaceholderFragment.EXTRA_POSITION, position + 1);
                PlaceholderFragment fragment = new PlaceholderFragment();
                fragment.setArguments(bundle);
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // null is returned only when building the fragment threw.
            return null;
        }

        @Override
        public int getCount() {
            // Eight pages, matching the eight slide ticks in runnable and the 12.5 percent step.
            return 8;
        }
    }

    /**
     * Pairs a page transformer class with its simple class name, which toString returns as the
     * display text.
     */
    private static final class TransformerItem {

        final Class<? extends ViewPager.PageTransformer> clazz;
        final String title;

        TransformerItem(Class<? extends ViewPager.PageTransformer> clazz) {
            this.clazz = clazz;
            title = clazz.getSimpleName();
        }

        @Override
        public String toString() {
            return title;
        }

    }

    /**
     * Page that shows one slide image from the simages folder.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String EXTRA_POSITION = "EXTRA_POSITION";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The argument is 1 to 8, so pos - 1 indexes the eight file names below.
            int pos = getArguments().getInt(EXTRA_POSITION);

            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.adepter_save_viewpager, container, false);
            ImageView imageView = relativeLayout.findViewById(R.id.imageview);
            System.gc();
            try {
                String[] strings = {"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};
                // decodeFile reads the whole image at full size with no sampling and the bitmap is
                // handed to Glide; an exception is caught and printed and the inflated page is
                // still returned.
                Glide.with(getContext()).load(BitmapFactory.decodeFile(simages + "/" + strings[pos - 1])).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return relativeLayout;
        }


        /**
         * Sample size from the shorter side: when the image exceeds the requested size in either
         * dimension, the shorter side divided by its requested size is rounded. 4000 x 3000 with
         * 1000 x 1000 requested gives round(3000 / 1000) = 3; 1500 x 1200 gives round(1.2) = 1;
         * images within both limits give 1. options must already hold the image size.
         */
        public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {
                if (width > height) {
                    inSampleSize = Math.round((float) height / reqHeight);
                } else {
                    inSampleSize = Math.round((float) width / reqWidth);
                }
            }
            return inSampleSize;
        }
    }

    /**
     * Static progress hook. flag true reports phase 1: the first bar and tv_effects show the
     * percent. flag false reports phase 2: phase 1 is shown complete, the second bar and
     * tv_randder show the percent and the title switches to 2/2. Any exception, such as views not
     * yet bound, is caught and printed.
     */
    public static void notificationUpdate(Boolean flag, int percent) {
        try {
            if (flag == true) {
                try {
                    tv_effects.setText("(" + percent + "%)");
                    progressBar.setProgress(percent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    tv_randder.setText("(" + percent + "%)");
                    tv_effects.setText("(100%)");
                    tv_title.setText("Process Running (2/2) ");
                    progressBar.setProgress(100);
                    progressBar1.setProgress(percent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True on API level 26 (Android 8.0) and above; it decides between startForegroundService and
     * startService and whether the home intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    public Boolean checkAndrodiVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        } else {
            return false;
        }
    }

}
