/*
 * Plays an on-screen preview of a lyrics video and lets the user restyle it before moving on to
 * SaveActivity. onCreate loads the animations, builds an eight-page ViewPager of images and a
 * theme grid mixed with native ads, then runHendelar starts the audio and posts a runnable that
 * turns one page and shows one lyric slide every 3.5 seconds until page 8. Theme, colour, font,
 * capitalisation and direction choices write shared static fields in Applications and this class,
 * then call removeHendelar to stop everything and runHendelar, often through callnewHendelar, to
 * replay from the start. Locked themes are applied after a rewarded video, and the next button can
 * show an interstitial before SaveActivity opens.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eftimoff.viewpagertransformers.DepthPageTransformer;
import com.eftimoff.viewpagertransformers.StackTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutTranformer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.renlaria.lyricalvideomaker.statusvideomaker.Adepter.ThemeAdepter;
import com.renlaria.lyricalvideomaker.statusvideomaker.Ads.GoogleAdsClass;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.FadeOutTransformation;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.FlipHorizontalTransformer;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.PopTransformation;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.Techniques;
import com.renlaria.lyricalvideomaker.statusvideomaker.Animations.YoYo;
import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.FontDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.LoadingDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.RewordAdsDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.CustomViewPager;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.ItemOffsetDecoration;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils;
import com.renlaria.lyricalvideomaker.statusvideomaker.confetti.CommonConfetti;
import com.renlaria.lyricalvideomaker.statusvideomaker.confetti.ConfettiManager;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.ArrayList;
import java.util.List;

import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.ViewpagerTransitionBoolean;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.lyricsOnLeft;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.setPreferenceColor;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Applications.setPreference_CapAll;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils.CAP_LATTER;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils.nextLineTopLeft;
import static com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils.getAllLyricsArray;
import static com.renlaria.lyricalvideomaker.statusvideomaker.confetti.Utils.rainStickers;
import static com.renlaria.lyricalvideomaker.statusvideomaker.confetti.Utils.starBitmap;

public class VideoEditActivity extends AppCompatActivity implements
        View.OnClickListener, ThemeAdepter.OnSelectThemeListener, FontDialog.OnFontSelectListerer, RewardedVideoAdListener {

    /**
     * Theme code read by the slide runnable and getTextEffect. Grid index and code match, except
     * that grid 0 maps to code 4 and grid 4 maps to code 0 (see OnSelectTheme). Because the field
     * is static it outlives the activity, so onCreate resets it to 4, whose colours onCreate also
     * loads. Code 3 keeps the direction panel closed.
     */
    public static int SthemeSelect = 4;
    /**
     * Set by the next button from the chosen text direction just before leaving: RightSwipe for
     * directions 1 and 3, LeftSwipe for 2 and 4, and null for random (0). Being static, the value
     * stays readable after this activity is gone.
     */
    public static Animation Sanimation;
    /**
     * Shared by theme code 3, which alternates LeftSwipe and RightSwipe per slide in effect 4, and
     * by the value stored in Sanimation on next.
     */
    Animation LeftSwipe;
    Animation RightSwipe;
    RelativeLayout root_animation_lv;
    /**
     * Loaded once in onCreate and reused for every slide. startAnimation restarts the same
     * Animation object, so one instance serves each line that uses it.
     */
    Animation center_zoom, center_zoom_rotate, cross_come1, cross_come2, cross_come3, cross_come4, shake, cycle, head_in, head_come_left,
            hand_come_right, arrow_fadein_out, zoom_in_text, zoom_out_text;
    Animation enter_anim_rtl, exit_anim_rtl;
    MediaPlayer mediaPlayer;
    LinearLayout mLV_theme_adepter, mLV_TextDirection, mLV_bottom_container;
    RelativeLayout mrlPlaypauseView, mrl_next;
    FrameLayout animation_lv;
    RecyclerView theme_gridview;
    ImageView iv_cap;
    RelativeLayout lv_cap;
    LinearLayout lv_theme1;
    /**
     * Sticker bitmaps decoded once in onCreate. Themes 6 and 9 put heart into starBitmap, and
     * theme 11 puts emoji there.
     */
    Bitmap emoji, heart;
    Animation animationTopToOriginal, animationBottom;
    InterstitialAd mInterstitialAd;
    private CustomViewPager mPager;
    LinearLayout mRl_theme;
    LinearLayout mRl_color, mRl_text_color, mRl_style, mRl_position;
    LinearLayout mlv_direction_random, mlv_direction_top_left, mlv_direction_top_right, mlv_direction_bottom_left,
            mlv_direction_bottom_right;
    int selectedPage = 0;
    ImageView mIv_back, mIv_back1, mIv_next;
    ImageView mbtn_playpause, mIv_theme_Back, mIv_textDirection_back;
    /**
     * Index of the next page to show. The slide runnable passes it to setCurrentItem and then
     * increments it, so the lyric index built for that same slide is mSelectedItem - 1. It goes
     * back to 0 after page 8 and on each runHendelar.
     */
    int mSelectedItem = 0;
    LinearLayout rlText;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Gate for the slide runnable: while it is false, a pending run returns without turning a
     * page. Restarts set it false, reset the adapter and set it true again before runHendelar. The
     * runnable sets it false itself after the last page, so a runHendelar call whose caller has
     * not set it back to true shows no slides.
     */
    Boolean Frame_FLAG = true;

    /**
     * Drives the theme 6 rainbow span. It is cancelled at the start of each getTextEffect and in
     * removeHendelar, so it stops when the slide or the theme changes.
     */
    ObjectAnimator objectAnimator;
    Boolean aPlayPauseBoolean = true;
    /**
     * Line views of the current slide, rebuilt by getAllLyricsArray for each slide. The code reads
     * at most three entries and checks length and null first. Every loop over it starts at entry
     * 0, so a null first entry skips the rest.
     */
    TextView textViews[];
    /**
     * Posts the slide runnable. removeHendelar drops all its callbacks and swaps in a new Handler.
     * The runnable re-posts itself through this field, so later posts go to the replacement.
     */
    Handler handler = new Handler();
    /**
     * Milliseconds each slide stays up. With the 100 ms first post and 8 pages, the last slide
     * appears at 100 + 7 × 3500 = 24 600 ms.
     */
    final int delay = 3500;
    /**
     * True while the preview is playing. The play button and the completion listeners toggle it.
     * onStop and onPause force it to false, so the next tap on the visible button takes the resume
     * branch and restarts.
     */
    Boolean mPlaypause = true;

    /**
     * The confetti colours.
     */
    int[] colors = new int[]{Color.YELLOW, Color.GREEN, Color.WHITE, Color.RED};
    /**
     * Holds every raining confetti started by runHendelar for themes 6, 9 and 11. Each stop path
     * terminates all of them and clears the list, so a restart does not stack a second rain on top
     * of the first.
     */
    private final List<ConfettiManager> activeConfettiManagers = new ArrayList<>();
    /**
     * Replaced by the "patharray" intent extra. Intent.getStringArrayListExtra returns null when
     * the extra is absent, so the field can end up null.
     */
    ArrayList<String> patharray = new ArrayList<>();
    /**
     * Highlight views under the five bottom tabs. tintselection shows one of them and hides the
     * other four.
     */
    View lv_lyrics_theme, lv_themecolor, lv_textcolor, lv_textstyle, lv_lyrics_position;
    /**
     * Highlights for the five direction options, matched to Applications.STextDirection values 0
     * to 4 in tintselection case 5.
     */
    View lv_direction_random_tint, lv_direction_top_left_tint, lv_direction_top_right_tint, lv_direction_bottom_left_tint,
            lv_direction_bottom_right_tint;
    private PageAdapter mAdapter;
    private FrameLayout adContainerView;
    /**
     * Lets ObjectAnimator drive AnimatedColorSpan through plain get and set calls on
     * translateXPercentage. Only the theme 6 rainbow effect uses it.
     */
    private static final Property<AnimatedColorSpan, Float> ANIMATED_COLOR_SPAN_FLOAT_PROPERTY = new Property<AnimatedColorSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public void set(AnimatedColorSpan translateRainbow, Float value) {
            translateRainbow.setTranslateXPercentage(value);
        }

        @Override
        public Float get(AnimatedColorSpan translateRainbow) {
            return translateRainbow.getTranslateXPercentage();
        }
    };
    /**
     * Blocks the screen while the next step runs. freeMemory replaces it with a new instance, and
     * onStop dismisses whichever instance is currently added.
     */
    LoadingDialog loadingDialog;

    /**
     * Number of leading characters of the first line that runnable1 currently colours, from 0 up
     * to the line length.
     */
    int TextAnimation_count = 0;
    /**
     * Delay in milliseconds between runnable1 steps, set for each line in getTextEffect for theme
     * 9.
     */
    int timeduration = 0;
    String textviewTextAnimations = "";
    /**
     * Runs runnable1. getTextEffect assigns a new Handler each time theme 9 starts a line.
     */
    Handler textAnimationhandler = new Handler();

    // Google Ads
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Reward state. onRewarded is set by onRewarded or onRewardedVideoCompleted, and on close it
     * decides whether the chosen theme is applied. onshowAds asks onRewardedVideoAdLoaded to show
     * the ad as soon as a pending load finishes. onRewordLoadFail_1 records that the last load
     * failed, which lets OnWatch apply the theme without an ad.
     */
    boolean rewordboolean = false;
    boolean onRewarded = false;
    boolean onshowAds = false;
    boolean onRewordLoadFail = false;
    boolean onRewordLoadFail_1 = false;
    boolean videoplay = false;
    /**
     * Theme index to apply once the reward is earned. The tile click listener has already shifted
     * it past the grid's native ad slot.
     */
    int rewordVideoThemePosition = 0;
    /**
     * Grid items: drawable ids for theme tiles and UnifiedNativeAd entries for ads. The span
     * lookup and ThemeAdapter1 read this same list, so their positions agree.
     */
    ArrayList<Object> objects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while the preview plays, because the slides advance without any
        // user input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_edit_video);

        SthemeSelect = 4;

        mPager = findViewById(R.id.container);
        mRl_theme = findViewById(R.id.lv_theme);
        mRl_color = findViewById(R.id.lv_color);
        mRl_text_color = findViewById(R.id.lv_text_color);
        mRl_style = findViewById(R.id.lv_style);
        mRl_position = findViewById(R.id.lv_position);
        mIv_back = findViewById(R.id.iv_back);
        mIv_back1 = findViewById(R.id.iv_back1);
        mIv_next = findViewById(R.id.iv_next);
        mrl_next = findViewById(R.id.rl_next);
        mIv_textDirection_back = findViewById(R.id.textDirection_back);
        mrlPlaypauseView = findViewById(R.id.rl_playpauseview);
        mbtn_playpause = findViewById(R.id.btn_playpause);
        iv_cap = findViewById(R.id.iv_cap);
        lv_cap = findViewById(R.id.lv_cap);
        animation_lv = findViewById(R.id.animation_lv);
        root_animation_lv = findViewById(R.id.root_animation_lv);
        lv_theme1 = findViewById(R.id.lv_theme1);
        mlv_direction_random = findViewById(R.id.lv_direction_random);
        mlv_direction_top_left = findViewById(R.id.lv_direction_top_left);
        mlv_direction_top_right = findViewById(R.id.lv_direction_top_right);
        mlv_direction_bottom_left = findViewById(R.id.lv_direction_bottom_left);
        mlv_direction_bottom_right = findViewById(R.id.lv_direction_bottom_right);
        mLV_bottom_container = findViewById(R.id.lv_bottom_container);
        mLV_TextDirection = findViewById(R.id.textDirection_adepter);

        lv_lyrics_theme = findViewById(R.id.lv_lyrics_theme);
        lv_themecolor = findViewById(R.id.lv_themecolor);
        lv_textcolor = findViewById(R.id.lv_textcolor);
        lv_textstyle = findViewById(R.id.lv_textstyle);
        lv_lyrics_position = findViewById(R.id.lv_lyrics_position);

        lv_direction_random_tint = findViewById(R.id.lv_direction_random_tint);
        lv_direction_top_left_tint = findViewById(R.id.lv_direction_top_left_tint);
        lv_direction_top_right_tint = findViewById(R.id.lv_direction_top_right_tint);
        lv_direction_bottom_left_tint = findViewById(R.id.lv_direction_bottom_left_tint);
        lv_direction_bottom_right_tint = findViewById(R.id.lv_direction_bottom_right_tint);

        theme_gridview = findViewById(R.id.theme_gridview);

        try {
            patharray = getIntent().getStringArrayListExtra("patharray");
        } catch (Exception e) {
            e.printStackTrace();
        }

        center_zoom = AnimationUtils.loadAnimation(this, R.anim.center_zoom);
        RightSwipe = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
        LeftSwipe = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
        enter_anim_rtl = AnimationUtils.loadAnimation(this, R.anim.enter_anim_rtl);
        exit_anim_rtl = AnimationUtils.loadAnimation(this, R.anim.exit_anim_rtl);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        cycle = AnimationUtils.loadAnimation(this, R.anim.anim_left);
        head_in = AnimationUtils.loadAnimation(this, R.anim.head_in);
        head_come_left = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
        hand_come_right = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
        arrow_fadein_out = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);
        animationBottom = AnimationUtils.loadAnimation(this, R.anim.bottom_to_original);
        animationTopToOriginal = AnimationUtils.loadAnimation(this, R.anim.top_to_original);
        zoom_in_text = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text);
        zoom_out_text = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text);

        cross_come1 = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
        cross_come2 = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
        cross_come3 = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
        cross_come4 = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
        center_zoom_rotate = AnimationUtils.loadAnimation(this, R.anim.center_zoom_rotate);


        rlText = findViewById(R.id.rlText);

        // Loading Dialog.
        loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);

        adContainerView = findViewById(R.id.ad_view_container);

        // Runs before getAllLyricsArray is first called below.
        Utils.setLyrics();

        // Default font for the lyric lines. OnSelectFont replaces it.
        Applications.Stypeface = Typeface.createFromAsset(VideoEditActivity.this.getAssets(), "fonts/Montserrat-Regular_0.otf");
        // Builds the lines for item 0 so the views exist before the first slide runs. The runnable
        // clears and rebuilds them on each slide.
        textViews = Utils.getAllLyricsArray(VideoEditActivity.this, rlText, mSelectedItem, 18.0F);
        // These are the colours of theme code 4. They match SthemeSelect and the
        // FadeOutTransformation set below, so the opening state is the same as picking grid tile
        // 0.
        Applications.STextColor = getResources().getColor(R.color.theme4text);
        Applications.STextBGColor = getResources().getColor(R.color.theme4back);

        mAdapter = new PageAdapter(getSupportFragmentManager());
        mPager.setPageTransformer(true, new FadeOutTransformation());
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(selectedPage);

        try {
            // MediaPlayer.create returns null when the player can't be prepared, and the
            // NullPointerException catch covers a null audio path. In both cases the field stays
            // null, and runHendelar's null branch tries to create the player again.
            mediaPlayer = MediaPlayer.create(VideoEditActivity.this, Uri.parse(Applications.sAudioFile));
        } catch (NullPointerException ignored) {

        }

        // Theme grid items, with native ads mixed in
        objects = new ArrayList<>();

        objects.add(null);// placeholder, removed below

        new ArrayList<>();
        objects.add(R.drawable.none);// first item: no theme
        objects.add(R.drawable.ic_theme1);
        objects.add(R.drawable.ic_theme2);
        objects.add(R.drawable.ic_theme3);
        objects.add(R.drawable.ic_theme4);
        objects.add(R.drawable.ic_theme5);

        // When a native ad is loaded, it lands at index 6 once the placeholder is removed (after
        // the none tile and five themes). The tile click listener relies on that index.
        if (GoogleAdsClass.sNativeAdsLoded) {
            objects.add(GoogleAdsClass.getGoogleNativeAds());
        }

        objects.add(R.drawable.ic_theme6);
        objects.add(R.drawable.ic_theme7);
        objects.add(R.drawable.ic_theme8);
        objects.add(R.drawable.ic_theme9);
        objects.add(R.drawable.ic_theme10);
        objects.add(R.drawable.ic_theme11);

        // A second ad, if one is loaded, goes last, after theme 11.
        if (GoogleAdsClass.sNativeAdsLoded) {
            objects.add(GoogleAdsClass.getGoogleNativeAds());
        }

        // After removal without ads, positions 0 to 11 are the none tile and theme1 to theme11.
        // With ads, theme6 to theme11 sit at positions 7 to 12, and the ads sit at 6 and 13.
        objects.remove(0);// drop the placeholder

        theme_gridview.addItemDecoration(new ItemOffsetDecoration(5));
        // Two columns. Each tile takes one span and each ad takes both (see the lookup below), so
        // every ad fills a whole row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // native ads take the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (objects.get(position) instanceof UnifiedNativeAd) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        theme_gridview.setLayoutManager(manager);
        // Receives the same list object, so the adapter and the span lookup index identical items.
        ThemeAdapter1 adapter = new ThemeAdapter1(getApplicationContext(), objects);
        theme_gridview.setAdapter(adapter);

        // Starts loading the interstitial now, so that freeMemory can find one ready when next is
        // tapped.
        GoogleAdsClass.preloadFullScreenAds(VideoEditActivity.this);

        mRl_theme.setOnClickListener(VideoEditActivity.this);
        mRl_color.setOnClickListener(VideoEditActivity.this);
        mRl_text_color.setOnClickListener(VideoEditActivity.this);
        mRl_style.setOnClickListener(VideoEditActivity.this);
        mRl_position.setOnClickListener(VideoEditActivity.this);
        mIv_back.setOnClickListener(VideoEditActivity.this);
        mIv_back1.setOnClickListener(VideoEditActivity.this);
        mIv_next.setOnClickListener(VideoEditActivity.this);
        mrl_next.setOnClickListener(VideoEditActivity.this);
        mIv_textDirection_back.setOnClickListener(this);
        mlv_direction_random.setOnClickListener(this);
        mlv_direction_top_left.setOnClickListener(this);
        mlv_direction_top_right.setOnClickListener(this);
        mlv_direction_bottom_left.setOnClickListener(this);
        mlv_direction_bottom_right.setOnClickListener(this);
        try {
            // If the player is null, this call throws and the catch skips the listener.
            // runHendelar then creates a player and gives it its own listener.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        // When the song ends, the preview stops and the button shows for a replay.
                        // mPlaypause flips from true to false here.
                        mPlaypause = !mPlaypause;
                        try {
                            removeHendelar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mbtn_playpause.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the preview area while it plays hides a visible button. If the button is hidden,
        // the tap shows it with the pause icon. A visible button with playback stopped stays as it
        // is.
        mrlPlaypauseView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    if (mbtn_playpause.getVisibility() == View.VISIBLE) {
                        if (mPlaypause) {
                            mbtn_playpause.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mbtn_playpause.setImageResource(R.drawable.ic_pausebutton);
                        mbtn_playpause.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Play/pause toggle. Pausing stops everything through removeHendelar and leaves the play
        // icon visible. Resuming calls callnewHendelar, so playback restarts from the first page
        // and audio position 0 rather than continuing where it stopped. Tapping a hidden button
        // only shows it.
        mbtn_playpause.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (mbtn_playpause.getVisibility() == View.VISIBLE) {
                    if (mPlaypause) {
                        mbtn_playpause.setImageResource(R.drawable.ic_playbutton);
                        try {
                            mPlaypause = !mPlaypause;
                            try {
                                removeHendelar();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mbtn_playpause.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mbtn_playpause.setImageResource(R.drawable.ic_pausebutton);
                        try {
                            mPlaypause = !mPlaypause;
                            callnewHendelar();
                            mbtn_playpause.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mbtn_playpause.setVisibility(View.VISIBLE);
                }
            }
        });


        // The icon shows the current value of CAP_LATTER.
        if (CAP_LATTER) {
            iv_cap.setImageResource(R.drawable.ic_capall);
        } else {
            iv_cap.setImageResource(R.drawable.ic_cap);
        }

        // Flips CAP_LATTER, saves it with setPreference_CapAll, updates the icon and replays from
        // the start so the lines are rebuilt with the new setting.
        lv_cap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CAP_LATTER) {
                    CAP_LATTER = false;
                } else {
                    CAP_LATTER = true;
                }

                setPreference_CapAll(VideoEditActivity.this, CAP_LATTER);

                if (CAP_LATTER) {
                    iv_cap.setImageResource(R.drawable.ic_capall);
                } else {
                    iv_cap.setImageResource(R.drawable.ic_cap);
                }
                callnewHendelar();
            }
        });


        //Google Ads
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity receives the rewarded video callbacks. The first load starts at once, so
        // an ad may already be ready when a locked tile is tapped.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        emoji = BitmapFactory.decodeResource(getResources(), R.drawable.love);

        heart = BitmapFactory.decodeResource(getResources(), R.drawable.like);

        // Flips the static nextLineTopLeft once each time this screen is created. Theme 7 with
        // random direction reads it to pick the entry animation.
        nextLineTopLeft = !nextLineTopLeft;

        // Default sticker bitmap until a theme sets its own.
        starBitmap = heart;

        // First playback starts here. Frame_FLAG is already true from its initializer.
        runHendelar();


        /*AdaptiveBanner ads*/
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                GoogleAdsClass.loadAdeptiveBanner(VideoEditActivity.this, adContainerView);
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player and stops slides, confetti and animations, leaving the button
        // visible so that a tap replays on return. The field keeps the released player, so the
        // next runHendelar reaches its IllegalStateException branch and creates a new one.
        try {
            mediaPlayer.release();
            mPlaypause = false;
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mbtn_playpause.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading dialog shown by next has done its work once this screen is left, and must
        // not block it on return.
        if (loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same stop steps as onStop. The loading dialog is left for onStop to dismiss.
        try {
            mediaPlayer.release();
            mPlaypause = false;
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mbtn_playpause.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back icon: stops the handler, player and effects before finishing, so no posted
            // slide runs after the activity is gone.
            case R.id.iv_back:
                try {
                    removeHendelar();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
                break;
            case R.id.iv_back1:
                // Closes the theme panel if it is open and plays the exit animation on the hidden
                // panel. Playback stays stopped, as opening the panel left it.
                if (lv_theme1.getVisibility() == View.VISIBLE) {
                    lv_theme1.setVisibility(View.GONE);
                    if (animationTopToOriginal != null) {
                        // Cancelling first resets the shared Animation, so startAnimation begins
                        // it from its start.
                        animationTopToOriginal.cancel();
                    }
                    lv_theme1.startAnimation(animationTopToOriginal);
                }
                break;
            // Returns from the direction panel to the bottom bar without changing the direction.
            case R.id.textDirection_back:
                try {
                    mLV_TextDirection.setVisibility(View.GONE);
                    mLV_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_next:
            case R.id.rl_next:

                // Next: records the entry animation for the chosen direction in Sanimation and
                // stops the preview. freeMemory then shows the loading dialog and opens
                // SaveActivity, going through the interstitial when one is ready.
                if (Applications.STextDirection == 1 || Applications.STextDirection == 3) {
                    Sanimation = RightSwipe;
                } else if (Applications.STextDirection == 2 || Applications.STextDirection == 4) {
                    Sanimation = LeftSwipe;
                } else {
                    Sanimation = null;
                }
                try {
                    removeHendelar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                freeMemory();
                break;
            case R.id.lv_theme:
                // Opening the theme panel stops playback first. Choosing a theme restarts it
                // through OnSelectTheme.
                removeHendelar();
                lv_theme1.setVisibility(View.VISIBLE);
                if (animationBottom != null) {
                    animationBottom.cancel();
                }
                lv_theme1.startAnimation(animationBottom);

                // SthemeSelect keeps the active theme while the panel is open, so closing it with
                // back leaves that theme in use.
                tintselection(1);
                break;
            case R.id.lv_color:
                try {
                    // Background colour picker with the alpha slider turned off. On Done, the
                    // picked colour is saved with setPreferenceColor, the preview is stopped, and
                    // the colour is stored with half alpha before the replay.
                    ColorPickerDialog.Builder colorPickerDialog = new ColorPickerDialog.Builder(VideoEditActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("Text Background Color").setPreferenceName("background").attachAlphaSlideBar(false)
                            .setPositiveButton("Done", new ColorEnvelopeListener() {
                                @Override
                                public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                    try {
                                        setPreferenceColor(VideoEditActivity.this, envelope.getColor());
                                        try {
                                            removeHendelar();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // picked RGB with half alpha
                                        Applications.STextBGColor = 0x00FFFFFF & envelope.getColor() | 0x80000000;

                                        // For example, a picked 0xFF336699 becomes 0x80336699
                                        // above: & binds tighter than |, so the RGB bits are kept
                                        // and the alpha is forced to 0x80. The steps from here
                                        // repeat callnewHendelar's restart and leave the previous
                                        // slide's lines removed from rlText.
                                        Frame_FLAG = false;
                                        bitmaps.clear();
                                        bitmaps = new ArrayList<>();

                                        // Setting the same adapter again makes the pager rebuild
                                        // its pages before the replay.
                                        mPager.setAdapter(mAdapter);

                                        rlText.removeAllViews();
                                        rlText.removeAllViewsInLayout();
                                        Frame_FLAG = true;
                                        runHendelar();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        dialogInterface.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    colorPickerDialog.getColorPickerView().setFlagView(new BubbleFlag(this));
                    colorPickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The tab highlight is set once the picker is opened, and it stays even if the
                // picker is cancelled.
                tintselection(2);
                break;
            case R.id.lv_text_color:
                try {
                    // Text colour picker. The picked colour goes straight into
                    // Applications.STextColor, and callnewHendelar replays so the rebuilt lines
                    // use it.
                    ColorPickerDialog.Builder colorPickerDialog = new ColorPickerDialog.Builder(VideoEditActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle("Text Color").setPreferenceName("textcolor")
                            .setPositiveButton("Done", new ColorEnvelopeListener() {
                                @Override
                                public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                    try {
                                        Applications.STextColor = envelope.getColor();
                                        callnewHendelar();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        dialogInterface.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    colorPickerDialog.getColorPickerView().setFlagView(new BubbleFlag(this));
                    colorPickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tintselection(3);
                break;
            case R.id.lv_style:

                try {
                    // Font picker. OnSelectFont receives the choice.
                    new FontDialog(getApplicationContext(), this).show(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tintselection(4);
                break;
            case R.id.lv_position:
                // Theme code 3 uses effect 4, which alternates swipes whatever the direction, and
                // the direction panel is not opened for it.
                if (SthemeSelect == 3) {
                    Toast.makeText(getApplicationContext(), "can't change text diection in this theme", Toast.LENGTH_SHORT).show();
                } else {
                    mLV_bottom_container.setVisibility(View.GONE);
                    mLV_TextDirection.setVisibility(View.VISIBLE);
                }
                tintselection(5);
                break;
            case R.id.lv_direction_random:
                // Each direction option stores its value in Applications.STextDirection, replays
                // from the start and returns to the bottom bar. Following the option ids: 0
                // random, 1 top left, 2 top right, 3 bottom left, 4 bottom right.
                try {
                    Applications.STextDirection = 0;
                    callnewHendelar();
                    mLV_TextDirection.setVisibility(View.GONE);
                    mLV_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_top_left:
                try {
                    Applications.STextDirection = 1;
                    callnewHendelar();
                    mLV_TextDirection.setVisibility(View.GONE);
                    mLV_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_top_right:
                try {
                    Applications.STextDirection = 2;
                    callnewHendelar();
                    mLV_TextDirection.setVisibility(View.GONE);
                    mLV_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_bottom_left:
                try {
                    Applications.STextDirection = 3;
                    callnewHendelar();
                    mLV_TextDirection.setVisibility(View.GONE);
                    mLV_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_bottom_right:
                try {
                    Applications.STextDirection = 4;
                    callnewHendelar();
                    mLV_TextDirection.setVisibility(View.GONE);
                    mLV_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This stops the confetti and then opens SaveActivity. When a preloaded interstitial is ready,
     * SaveActivity opens only after the ad is closed; otherwise it opens at once and a new ad
     * preload starts. The loading dialog is shown first and is dismissed in onStop.
     */
    public void freeMemory() {
        try {
            // A new dialog is created for each call, so a second tap doesn't show a fragment that
            // is already added.
            loadingDialog = new LoadingDialog();
            loadingDialog.setCancelable(false);
            loadingDialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Confetti that runHendelar set to infinite is ended here before leaving the screen.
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

        try {
            // getpreloadFullAds hands back the preloaded interstitial, which may be null or still
            // loading. Only a loaded one is shown.
            mInterstitialAd = GoogleAdsClass.getpreloadFullAds();
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                // The listener is set before show, so SaveActivity starts only when the user
                // closes the ad.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(getApplicationContext(), SaveActivity.class));
                    }
                });
                try {
                    mInterstitialAd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no ready ad, a new preload starts for the next visit and SaveActivity opens
                // at once.
                GoogleAdsClass.preloadFullScreenAds(VideoEditActivity.this);
                startActivity(new Intent(getApplicationContext(), SaveActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while handling the ad still moves on to SaveActivity, after starting a new
            // preload.
            GoogleAdsClass.preloadFullScreenAds(VideoEditActivity.this);
            startActivity(new Intent(getApplicationContext(), SaveActivity.class));
        }

        try {
            // Asks the runtime to run pending finalizers and collect garbage before the next
            // screen takes over. These are requests the VM is free to defer.
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes the theme panel if it is open. Only when the panel is hidden does the
        // default back action run.
        if (lv_theme1.getVisibility() == View.VISIBLE) {
            lv_theme1.setVisibility(View.GONE);
            if (animationTopToOriginal != null) {
                animationTopToOriginal.cancel();
            }
            lv_theme1.startAnimation(animationTopToOriginal);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void OnSelectTheme(int whichTheme) {
        // Applies a theme by grid index. Each branch stops playback, sets colours, the theme code,
        // the pager transformer and, for some themes, the sticker bitmap, then resets the pager
        // and replays from the start. Themes 6, 7, 9 and 11 leave the background colour unchanged,
        // and theme 6 also leaves the text colour as it is. An index outside 0 to 11 only hides
        // the button.
        if (whichTheme == 0) {
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Applications.STextColor = getResources().getColor(R.color.theme4text);
            Applications.STextBGColor = getResources().getColor(R.color.theme4back);
            SthemeSelect = 4;
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new FadeOutTransformation());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();
        } else if (whichTheme == 1) {
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Applications.STextColor = getResources().getColor(R.color.theme1text);
            Applications.STextBGColor = getResources().getColor(R.color.theme1back);
            SthemeSelect = 1;
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new ZoomOutTranformer());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();

        } else if (whichTheme == 2) {
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Applications.STextColor = getResources().getColor(R.color.theme2text);
            Applications.STextBGColor = getResources().getColor(R.color.theme2back);
            SthemeSelect = 2;
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new PopTransformation());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();
        } else if (whichTheme == 3) {
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Applications.STextColor = getResources().getColor(R.color.theme3text);
            Applications.STextBGColor = getResources().getColor(R.color.theme3back);
            SthemeSelect = 3;
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new StackTransformer());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();
        } else if (whichTheme == 4) {
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Grid tile 4 is theme code 0: white text on Integer.MIN_VALUE, which as a colour is
            // 0x80000000, black at half alpha.
            Applications.STextColor = Color.WHITE;
            Applications.STextBGColor = Integer.MIN_VALUE;
            SthemeSelect = 0;
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new FlipHorizontalTransformer());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();
        } else if (whichTheme == 5) {
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Applications.STextColor = getResources().getColor(R.color.theme5text);
            Applications.STextBGColor = getResources().getColor(R.color.theme5back);
            SthemeSelect = 5;
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new DepthPageTransformer());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();
        } else if (whichTheme == 6) {
            // Theme 6 uses the heart bitmap as its sticker.
            starBitmap = heart;

            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SthemeSelect = 6;
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new FadeOutTransformation());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();
        } else if (whichTheme == 7) {
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Applications.STextColor = getResources().getColor(R.color.theme7text);
            SthemeSelect = 7;
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new FadeOutTransformation());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();
        } else if (whichTheme == 8) {
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Applications.STextColor = getResources().getColor(R.color.theme8text);
            Applications.STextBGColor = getResources().getColor(R.color.theme8back);
            SthemeSelect = 8;

            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new FadeOutTransformation());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();
        } else if (whichTheme == 9) {

            starBitmap = heart;
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Applications.STextColor = getResources().getColor(R.color.theme9text);
            SthemeSelect = 9;
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new FadeOutTransformation());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;
            runHendelar();

        } else if (whichTheme == 10) {
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Applications.STextColor = getResources().getColor(R.color.theme10text);
            Applications.STextBGColor = getResources().getColor(R.color.theme10back);
            SthemeSelect = 10;

            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new FadeOutTransformation());
            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;
            runHendelar();

        } else if (whichTheme == 11) {
            // Theme 11 uses the emoji bitmap as its sticker.
            starBitmap = emoji;
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Applications.STextColor = getResources().getColor(R.color.theme11text);
            SthemeSelect = 11;
            Applications.STextColor = Color.BLACK;

            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            mPager.setPageTransformer(true, new FadeOutTransformation());

            mPager.setAdapter(mAdapter);
            Frame_FLAG = true;

            runHendelar();
        }
        // Playback has restarted, so the button is hidden.
        mbtn_playpause.setVisibility(View.INVISIBLE);
    }

    @Override
    public void OnSelectFont(Dialog dialog, Typeface typeface) {
        // Stores the typeface globally, replays so the lines are rebuilt with it, then closes the
        // font dialog.
        Applications.Stypeface = typeface;
        callnewHendelar();
        dialog.dismiss();
    }


    /**
     * Google Ads Part.
     **/

    private void loadRewardedVideoAd() {
        // Starts one load using the ad unit id from resources. The results arrive in the callbacks
        // below.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.google_rewordvideo), new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        rewordboolean = false;
        onRewarded = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;

        // A watch tap that found no loaded ad set onshowAds, so the ad is shown as soon as this
        // load completes.
        if (onshowAds) {
            onshowAds = false;
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // While the ad is open, a pending show request is no longer needed.
        rewordboolean = true;
        onRewarded = false;
        onshowAds = false;
    }

    @Override
    public void onRewardedVideoStarted() {
        rewordboolean = true;
        onRewarded = false;
        onshowAds = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // If the user earned the reward, the theme panel closes and the theme kept in
        // rewordVideoThemePosition is applied. In both cases a fresh load starts for the next
        // locked theme.
        rewordboolean = false;
        onshowAds = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;

        if (onRewarded) {
            lv_theme1.setVisibility(View.GONE);
            if (animationTopToOriginal != null) {
                animationTopToOriginal.cancel();
            }
            lv_theme1.startAnimation(animationTopToOriginal);
            OnSelectTheme(rewordVideoThemePosition);
        }
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Marks the reward as earned, so onRewardedVideoAdClosed applies the chosen theme.
        rewordboolean = false;
        onRewarded = true;
        onshowAds = false;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        rewordboolean = false;
        onRewarded = false;
        onshowAds = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The pending show request is dropped, and onRewordLoadFail_1 lets the next watch tap
        // apply the theme without an ad. The error code is only logged.
        rewordboolean = false;
        onRewarded = false;
        onshowAds = false;
        onRewordLoadFail_1 = true;
        Log.d("===>>>>>", "onRewardedVideoAdFailedToLoad " + i);
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewordboolean = false;
        // Completing the video counts as earned, the same as onRewarded.
        onRewarded = true;
        onshowAds = false;
        onRewordLoadFail = false;
        onRewordLoadFail_1 = false;
    }


    void runHendelar() {
        // Starts playback from the beginning: resets the page counter, posts the first slide,
        // restarts the audio at 0, and starts or ends raining confetti according to the theme.
        // Callers stop earlier playback with removeHendelar first and make sure Frame_FLAG is
        // true, or no slide is shown.
        try {
            mSelectedItem = 0;
            swipeRightNext = true;
            // The first slide is posted after 100 ms rather than run inline. Together with
            // mSelectedItem = 0, every restart begins at page 0 with swipeRightNext reset, so swipe
            // theme 3 starts with a right swipe.
            handler.postDelayed(runnable, 100);
            // The button stays hidden while the preview plays.
            mbtn_playpause.setVisibility(View.INVISIBLE);
            try {
                // Right after removeHendelar, the field still holds the released player. seekTo
                // then throws IllegalStateException, and the catch below creates a new player. A
                // null field goes to the else branch, which also creates one.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    // Themes 6, 9 and 11 add an infinite confetti rain on animation_lv in the four
                    // colours. Other themes end any rain still in the list.
                    if (SthemeSelect == 6 || SthemeSelect == 9 || SthemeSelect == 11) {
                        try {
                            rainStickers = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activeConfettiManagers.add(CommonConfetti.rainingConfetti(animation_lv, colors)
                                .infinite());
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

                } else {

                    try {
                        // The player is null here, for example after creation failed in onCreate,
                        // so it is created now.
                        mediaPlayer = MediaPlayer.create(VideoEditActivity.this, Uri.parse(Applications.sAudioFile));
                        mediaPlayer.start();

                        if (SthemeSelect == 6 || SthemeSelect == 9 || SthemeSelect == 11) {
                            try {
                                rainStickers = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            activeConfettiManagers.add(CommonConfetti.rainingConfetti(animation_lv, colors)
                                    .infinite());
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

                        // A player created here needs its own completion listener. This one also
                        // ends the confetti rain when the song finishes.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                try {
                                    mPlaypause = !mPlaypause;
                                    try {
                                        removeHendelar();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mbtn_playpause.setVisibility(View.VISIBLE);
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
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IllegalStateException e) {
                // player was already released: create a new one
                e.printStackTrace();
                try {
                    mediaPlayer = MediaPlayer.create(VideoEditActivity.this, Uri.parse(Applications.sAudioFile));
                    mediaPlayer.start();
                    if (SthemeSelect == 6 || SthemeSelect == 9) {
                        try {
                            rainStickers = false;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        activeConfettiManagers.add(CommonConfetti.rainingConfetti(animation_lv, colors)
                                .infinite());
                    } else if (SthemeSelect == 11) {
                        try {
                            rainStickers = false;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        activeConfettiManagers.add(CommonConfetti.rainingConfetti(animation_lv, colors)
                                .infinite());
                    } else {
                        try {
                            if (activeConfettiManagers.size() != 0) {
                                try {
                                    for (ConfettiManager confettiManager : activeConfettiManagers) {
                                        confettiManager.terminate();
                                    }
                                    activeConfettiManagers.clear();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    // The replacement player gets the same completion behaviour: stop the slides,
                    // show the button and end the confetti.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            try {
                                mPlaypause = !mPlaypause;
                                try {
                                    removeHendelar();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mbtn_playpause.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Each run shows one slide. It clears the old line animations, turns the pager,
            // rebuilds the lyric lines for that page, starts the effect for the theme and
            // direction, and posts itself again after delay until all 8 pages have shown.
            try {
                if (textViews != null && textViews[0] != null) {
                    textViews[0].clearAnimation();
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].clearAnimation();
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].clearAnimation();
                        }
                    }
                }
                // A stop or restart in progress clears the flag. The run exits without posting
                // again, and swipeRightNext is reset so the next swipe slide starts to the right.
                if (!Frame_FLAG) {
                    swipeRightNext = true;
                    return;
                }

                try {
                    // The smooth scroll plays the transformer chosen for the theme. For example,
                    // the first run selects page 0 and leaves mSelectedItem at 1, so lyric index 0
                    // is built below.
                    mPager.setCurrentItem(mSelectedItem++, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ViewpagerTransitionBoolean = true;

                // Removes the previous slide's lines from rlText before the new ones are built
                // into it.
                if (rlText.getChildCount() > 0) {
                    rlText.removeAllViews();
                    rlText.removeAllViewsInLayout();
                }

                if (textViews != null && textViews[0] != null) {
                    textViews[0].setVisibility(View.GONE);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].setVisibility(View.GONE);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].setVisibility(View.GONE);
                        }
                    }
                }

                // If getAllLyricsArray throws, this two-slot array of nulls stays, and the null
                // check on entry 0 below skips every effect for that slide.
                textViews = new TextView[2];

                try {
                    // Lyric index mSelectedItem - 1 matches the page just selected.
                    textViews = getAllLyricsArray(VideoEditActivity.this, rlText, mSelectedItem - 1, 18.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (textViews != null && textViews[0] != null) {
                    textViews[0].setVisibility(View.VISIBLE);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].setVisibility(View.VISIBLE);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Maps the theme code to an effect number. Code 0 and codes 6 to 11 use effect 0,
                // which branches on the theme again. Code 1 uses 1 or 2 depending on direction, 2
                // uses 3, 3 uses 4, 4 uses 5 and 5 uses 6. In the nested checks, every direction
                // of codes 0 and 6 to 10 gives the same effect.
                if (SthemeSelect == 0) {
                    if (Applications.STextDirection == 0) {
                        if (lyricsOnLeft) {
                            getTextEffect(0);
                        } else {
                            getTextEffect(0);
                        }
                    } else if (Applications.STextDirection == 1) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 2) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 3) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 4) {
                        getTextEffect(0);
                    }

                } else if (SthemeSelect == 1) {
                    // Theme 1 with random direction follows lyricsOnLeft. Directions 1 and 3 give
                    // effect 1, and directions 2 and 4 give effect 2.
                    if (Applications.STextDirection == 0) {
                        if (lyricsOnLeft) {
                            getTextEffect(1);
                        } else {
                            getTextEffect(2);
                        }
                    } else if (Applications.STextDirection == 1) {
                        getTextEffect(1);
                    } else if (Applications.STextDirection == 2) {
                        getTextEffect(2);
                    } else if (Applications.STextDirection == 3) {
                        getTextEffect(1);
                    } else if (Applications.STextDirection == 4) {
                        getTextEffect(2);
                    }
                } else if (SthemeSelect == 2) {
                    getTextEffect(3);
                } else if (SthemeSelect == 3) {
                    getTextEffect(4);
                } else if (SthemeSelect == 4) {
                    getTextEffect(5);
                } else if (SthemeSelect == 5) {
                    getTextEffect(6);
                } else if (SthemeSelect == 6) {
                    if (Applications.STextDirection == 0) {
                        if (lyricsOnLeft) {
                            getTextEffect(0);
                        } else {
                            getTextEffect(0);
                        }
                    } else if (Applications.STextDirection == 1) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 2) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 3) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 4) {
                        getTextEffect(0);
                    }
                } else if (SthemeSelect == 7) {
                    if (Applications.STextDirection == 0) {
                        if (lyricsOnLeft) {
                            getTextEffect(0);
                        } else {
                            getTextEffect(0);
                        }
                    } else if (Applications.STextDirection == 1) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 2) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 3) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 4) {
                        getTextEffect(0);
                    }
                } else if (SthemeSelect == 8) {
                    if (Applications.STextDirection == 0) {
                        if (lyricsOnLeft) {
                            getTextEffect(0);
                        } else {
                            getTextEffect(0);
                        }
                    } else if (Applications.STextDirection == 1) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 2) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 3) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 4) {
                        getTextEffect(0);
                    }
                } else if (SthemeSelect == 9) {
                    if (Applications.STextDirection == 0) {
                        if (lyricsOnLeft) {
                            getTextEffect(0);
                        } else {
                            getTextEffect(0);
                        }
                    } else if (Applications.STextDirection == 1) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 2) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 3) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 4) {
                        getTextEffect(0);
                    }
                } else if (SthemeSelect == 10) {
                    if (Applications.STextDirection == 0) {
                        if (lyricsOnLeft) {
                            getTextEffect(0);
                        } else {
                            getTextEffect(0);
                        }
                    } else if (Applications.STextDirection == 1) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 2) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 3) {
                        getTextEffect(0);
                    } else if (Applications.STextDirection == 4) {
                        getTextEffect(0);
                    }
                } else if (SthemeSelect == 11) {
                    getTextEffect(0);
                }
                // After page 8, mSelectedItem equals getCount() (8), so the counter resets and
                // Frame_FLAG turns false. No more slides run until a restart sets the flag again,
                // while the audio plays on until its own completion.
                if (mSelectedItem == mAdapter.getCount()) {
                    mSelectedItem = 0;
                    Frame_FLAG = false;
                    return;
                }
                // The next slide runs after delay. The post goes through whatever Handler the
                // field holds now.
                handler.postDelayed(this, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Colours the first line letter by letter
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            // Each step colours characters 0 to TextAnimation_count red and re-posts itself after
            // timeduration. For "Hello" it sets spans ending at 0, 1, and so on up to 5, over six
            // steps. The seventh step finds a count of 6, which is more than 5, so it resets the
            // counter and stops.
            if (TextAnimation_count <= textviewTextAnimations.length()) {
                final Spannable wordToSpan = new SpannableString(textviewTextAnimations);
                // The span covers [0, count), so at count 0 nothing is coloured yet.
                wordToSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, TextAnimation_count,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textViews[0].setText(wordToSpan);
                    }
                });
                TextAnimation_count++;
                if (textAnimationhandler != null) {
                    textAnimationhandler.postDelayed(this, timeduration);
                } else {
                    TextAnimation_count = 0;
                }
            } else {
                TextAnimation_count = 0;
                if (textAnimationhandler != null) {
                    textAnimationhandler.removeCallbacks(this);
                }
            }
        }
    };

    public void removeHendelar() {
        try {
            // Stops everything a playback started: pending slides, the player, line animations,
            // confetti, the rainbow animator and the letter runnable. It releases the player but
            // leaves the field set, which is why runHendelar handles a released player.
            handler.removeCallbacks(runnable);
            // removeCallbacksAndMessages(null) drops every pending post on this handler, not only
            // runnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            // The new Handler receives the next postDelayed from the slide runnable.
            handler = new Handler();

            mediaPlayer.release();

            try {
                if (textViews != null && textViews[0] != null) {
                    textViews[0].clearAnimation();
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].clearAnimation();
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].clearAnimation();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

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

            try {
                if (objectAnimator != null) {
                    objectAnimator.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (textAnimationhandler == null) {
                    return;
                }
                if (runnable1 == null) {
                    return;
                }
                textAnimationhandler.removeCallbacks(runnable1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callnewHendelar() {
        try {
            // Restarts from page 0 with the current settings. Frame_FLAG is false while the pager
            // adapter is reset, then true again before removeHendelar and runHendelar. Colour,
            // font, capitalisation, direction and resume changes all go through here.
            Frame_FLAG = false;
            bitmaps.clear();
            bitmaps = new ArrayList<>();

            mPager.setAdapter(mAdapter);

            Frame_FLAG = true;
            try {
                removeHendelar();
            } catch (Exception e) {
                e.printStackTrace();
            }

            runHendelar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direction of the next swipe in effect 4. runHendelar and a stopped runnable reset it to
     * true, so each replay opens with a right swipe.
     */
    boolean swipeRightNext = true;

    /**
     * Theme grid adapter with two view types, native ad rows and theme tiles. Tile 0 applies the
     * default theme at once. Other tiles go through RewordAdsDialog and a rewarded video before
     * OnSelectTheme runs.
     */
    public class ThemeAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<Object> objects = new ArrayList<>();
        private Context context;
        /**
         * Values returned by getItemViewType. onCreateViewHolder and onBindViewHolder branch on
         * them, and the casts there depend on both using the same test.
         */
        final int AdsType = 0, Datatype = 1;

        ThemeAdapter1(Context context, ArrayList<Object> objects) {
            this.context = context;
            this.objects = objects;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            // Inflates the ad layout for AdsType and the tile layout for every other type.
            if (viewType == AdsType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_nativeads1, parent, false);
                vh = new UnifiedNativeAdViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_themes1, parent, false);
                vh = new ViewHolder(view);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            int type = getItemViewType(position);
            if (type == AdsType) {
                try {
                    // Fills the ad view with the UnifiedNativeAd at this position. A failure is
                    // logged and leaves the row unfilled.
                    GoogleAdsClass.populateUnifiedNativeAdView((UnifiedNativeAd) objects.get(position), ((UnifiedNativeAdViewHolder) holder).getAdView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ViewHolder holder1 = (ViewHolder) holder;
                // Non-ad items are drawable ids, so the cast to Integer holds for every tile.
                holder1.themeImage.setImageResource((Integer) objects.get(position));
                try {
                    holder1.themeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // skip the native ad item that sits before the later themes
                            if (position >= 6 && objects.get(6) instanceof UnifiedNativeAd) {
                                // Example with ads loaded: tapping theme 6 at position 7 stores 6,
                                // while positions below 6 store themselves. Without ads, the
                                // position and the theme index are equal.
                                rewordVideoThemePosition = position - 1;
                            } else {
                                rewordVideoThemePosition = position;
                            }

                            // Position 0 is the none tile, applied without a reward.
                            if (position == 0) {
                                lv_theme1.setVisibility(View.GONE);
                                if (animationTopToOriginal != null) {
                                    animationTopToOriginal.cancel();
                                }
                                lv_theme1.startAnimation(animationTopToOriginal);
                                // Tile 0 closes the panel and applies grid theme 0 (code 4).
                                OnSelectTheme(0);
                            } else {
                                // OnWatch shows a loaded ad, and the reward callbacks apply the
                                // theme when it closes. Otherwise it requests a load and sets
                                // onshowAds, so onRewardedVideoAdLoaded shows the ad once it is
                                // ready.
                                RewordAdsDialog rewordAdsDialog = new RewordAdsDialog(new RewordAdsDialog.OnWatchRewordVideoAds() {
                                    @Override
                                    public void OnWatch(Dialog dialog) {
                                        if (mRewardedVideoAd.isLoaded()) {
                                            mRewardedVideoAd.show();
                                            dialog.dismiss();
                                        } else {
                                            onshowAds = true;
                                            // When the last load failed, the chosen theme is
                                            // applied without an ad and both flags are cleared, so
                                            // this happens once per failure and the new load shows
                                            // nothing by itself.
                                            if (onRewordLoadFail_1) {
                                                onRewordLoadFail_1 = false;
                                                onshowAds = false;
                                                lv_theme1.setVisibility(View.GONE);
                                                if (animationTopToOriginal != null) {
                                                    animationTopToOriginal.cancel();
                                                }
                                                lv_theme1.startAnimation(animationTopToOriginal);
                                                OnSelectTheme(rewordVideoThemePosition);
                                                dialog.dismiss();
                                            }
                                            loadRewardedVideoAd();
                                        }
                                    }

                                    @Override
                                    public void OnCancle(Dialog dialog) {
                                        // Cancelling closes the dialog without applying the theme.
                                        dialog.dismiss();
                                    }
                                });

                                rewordAdsDialog.setCancelable(false);
                                rewordAdsDialog.show(getFragmentManager(), "");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public int getItemViewType(int position) {
            // An item counts as an ad only when it is a UnifiedNativeAd. Everything else is a
            // tile.
            if (objects.get(position) instanceof UnifiedNativeAd) {
                return AdsType;
            } else {
                return Datatype;
            }
        }

        @Override
        public int getItemCount() {
            return objects.size();
        }

        class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
            private UnifiedNativeAdView adView;

            public UnifiedNativeAdView getAdView() {
                return adView;
            }

            UnifiedNativeAdViewHolder(View view) {
                // Registers each asset view so populateUnifiedNativeAdView can fill it. The ids
                // must exist in google_nativeads1.
                super(view);
                adView = view.findViewById(R.id.unifiednativeadview);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView themeImage;

            public ViewHolder(View view) {
                super(view);
                themeImage = view.findViewById(R.id.imageview);
                // Taps on the tile root reach this empty listener. The theme is chosen through the
                // image's listener set in onBindViewHolder.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }
    }

    /**
     * Supplies eight pages. Each fragment gets a one-based position in EXTRA_POSITION.
     */
    private final class PageAdapter extends FragmentStatePagerAdapter {

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Page 0 gets 1, which PlaceholderFragment turns back into strings[0], "0.jpg".
            bundle.putInt("EXTRA_POSITION", position + 1);
            PlaceholderFragment fragment = new PlaceholderFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Matches the eight file names in PlaceholderFragment and the stop test in the slide
            // runnable.
            return 8;
        }
    }

    /**
     * Loads one image from the Applications.simages folder into its page. Positions 1 to 8 pick
     * 0.jpg to 7.jpg.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String EXTRA_POSITION = "EXTRA_POSITION";
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

        String[] strings = {"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final int pos = (getArguments().getInt(EXTRA_POSITION));

            RelativeLayout pageLayout = (RelativeLayout) inflater.inflate(R.layout.adepter_viewpager, container, false);
            try {
                ImageView imageView = pageLayout.findViewById(R.id.imageview);
                System.gc();

                try {
                    Bitmap bitmap;
                    // BitmapFactory.decodeFile returns null when the file can't be decoded. An
                    // exception from the load is logged, and the page is returned without an
                    // image.
                    bitmap = BitmapFactory.decodeFile(Applications.simages + "/" + strings[pos - 1], bmOptions);
                    Glide.with(getContext()).load(bitmap).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pageLayout;
        }
    }

    public void getTextEffect(int i) {
        // Starts the entry effect for the current textViews. A running rainbow animator and a
        // pending letter runnable are stopped first, so only the newest slide's effect runs. The
        // slide runnable supplies the effect number, and effect 0 picks again by SthemeSelect.
        try {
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
        try {
            if (textAnimationhandler != null) {
                if (runnable1 != null) {
                    try {
                        textAnimationhandler.removeCallbacks(runnable1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (i) {
            case 0:

                // Theme 6: a rainbow span across the first line while the other lines fade in.
                if (SthemeSelect == 6) {
                    if (textViews != null && textViews[0] != null) {
                        String string = textViews[0].getText().toString();

                        AnimatedColorSpan translateRainbow = new AnimatedColorSpan(this);
                        SpannableString spannableString = new SpannableString(string);
                        spannableString.setSpan(translateRainbow, 0, string.length(), 0);

                        // Animates the span's shift from 0 to 100 and repeats once.
                        // updateDrawState multiplies the shift by the gradient width, so the
                        // gradient moves one width every 180 000 / 100 = 1 800 ms.
                        objectAnimator = ObjectAnimator.ofFloat(translateRainbow, ANIMATED_COLOR_SPAN_FLOAT_PROPERTY, 0f, 100f);
                        objectAnimator.setEvaluator(new FloatEvaluator());
                        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Setting the text again each frame makes the TextView redraw, so
                                // updateDrawState runs with the new shift.
                                textViews[0].setText(spannableString);
                            }
                        });
                        objectAnimator.setInterpolator(new LinearInterpolator());
                        // 60 × 3 × 1000 = 180 000 ms, far longer than a 3 500 ms slide, so the
                        // next slide's getTextEffect cancels it long before it ends.
                        objectAnimator.setDuration(60 * 3 * 1000);
                        objectAnimator.setRepeatCount(1);
                        objectAnimator.start();


                        if (textViews.length > 1 && textViews[1] != null) {
                            YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[1]);
                            if (textViews.length > 2 && textViews[2] != null) {
                                YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[2]);
                            }
                        }
                    }
                } else if (SthemeSelect == 7) {
                    if (textViews != null && textViews[0] != null) {
                        // Theme 7 uses cross entry animations. Directions 1 to 4 use the fields
                        // cross_come1, cross_come2, cross_come4 and cross_come3 in that order.
                        if (Applications.STextDirection == 0) {
                            // Utils.getAllLyricsArray flips nextLineTopLeft for each line, so with
                            // random direction (0) the entry animation follows the line's corner.
                            if (!nextLineTopLeft) {
                                textViews[0].startAnimation(cross_come1);
                            } else {
                                textViews[0].startAnimation(cross_come3);
                            }
                        } else if (Applications.STextDirection == 1) {
                            textViews[0].startAnimation(cross_come1);
                        } else if (Applications.STextDirection == 2) {
                            textViews[0].startAnimation(cross_come2);
                        } else if (Applications.STextDirection == 3) {
                            textViews[0].startAnimation(cross_come4);
                        } else if (Applications.STextDirection == 4) {
                            textViews[0].startAnimation(cross_come3);
                        }
                    }
                } else if (SthemeSelect == 8) {
                    // Theme 8 plays center_zoom_rotate on the first line for every direction.
                    if (textViews != null && textViews[0] != null) {
                        if (Applications.STextDirection == 0) {
                            if (nextLineTopLeft) {
                                textViews[0].startAnimation(center_zoom_rotate);
                            } else {
                                textViews[0].startAnimation(center_zoom_rotate);
                            }
                        } else if (Applications.STextDirection == 1) {
                            textViews[0].startAnimation(center_zoom_rotate);
                        } else if (Applications.STextDirection == 2) {
                            textViews[0].startAnimation(center_zoom_rotate);
                        } else if (Applications.STextDirection == 3) {
                            textViews[0].startAnimation(center_zoom_rotate);
                        } else if (Applications.STextDirection == 4) {
                            textViews[0].startAnimation(center_zoom_rotate);
                        }
                    }
                } else if (SthemeSelect == 9) {

                    if (textViews != null && textViews[0] != null) {
                        // Theme 9 colours the first line letter by letter through runnable1,
                        // restarting the counter for each line.
                        TextAnimation_count = 0;
                        textviewTextAnimations = textViews[0].getText().toString();
                        int count = textviewTextAnimations.length();
                        // The delays spread the letter-by-letter colouring over roughly 1.5 to 2.5
                        // seconds. Long lines get less total time. For example, 50 chars gives
                        // 1500/50 = 30 ms per step, 35 chars gives 2000/35 = 57 ms, and 20 chars
                        // gives 2500/20 = 125 ms. A count of exactly 40 matches neither of the
                        // first two tests and takes the 2500 branch (62 ms); an empty line takes
                        // 2500 ms.
                        if (count > 40) {
                            timeduration = 1500 / count;
                        } else if (count < 40 && count > 30) {
                            timeduration = 2000 / count;
                        } else {
                            timeduration = 2500 / Math.max(count, 1);
                        }
                        textAnimationhandler = new Handler();
                        textAnimationhandler.post(runnable1);
                    }
                } else if (SthemeSelect == 10) {
                    // Theme 10 plays zoom_in_text on the first line for every direction.
                    if (textViews != null && textViews[0] != null) {
                        if (Applications.STextDirection == 0) {
                            if (nextLineTopLeft) {
                                textViews[0].startAnimation(zoom_in_text);
                            } else {
                                textViews[0].startAnimation(zoom_in_text);
                            }
                        } else if (Applications.STextDirection == 1) {
                            textViews[0].startAnimation(zoom_in_text);
                        } else if (Applications.STextDirection == 2) {
                            textViews[0].startAnimation(zoom_in_text);
                        } else if (Applications.STextDirection == 3) {
                            textViews[0].startAnimation(zoom_in_text);
                        } else if (Applications.STextDirection == 4) {
                            textViews[0].startAnimation(zoom_in_text);
                        }
                    }
                } else if (SthemeSelect == 11) {
                    // Theme 11 plays zoom_out_text on the first line only.
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(zoom_out_text);
                    }
                } else {
                    // Any other code that reaches effect 0, such as theme code 0, fades in all
                    // lines over 2500 ms.
                    if (textViews != null && textViews[0] != null) {
                        YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[0]);
                        if (textViews.length > 1 && textViews[1] != null) {
                            YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[1]);
                            if (textViews.length > 2 && textViews[2] != null) {
                                YoYo.with(Techniques.FadeIn).duration(2500).playOn(textViews[2]);
                            }
                        }
                    }
                }
                break;
            case 1:
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(head_in);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].startAnimation(head_come_left);
                        }
                    }
                }
                if (textViews != null && textViews[0] != null) {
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
                break;
            case 2:
                if (textViews != null && textViews[0] != null) {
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
                break;
            case 3:
                // Effect 3, for theme code 2, plays arrow_fadein_out on every line.
                if (textViews != null && textViews[0] != null) {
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
                break;
            case 4:

                // alternate swipe direction on every line
                if (swipeRightNext) {
                    // For example, slides 1, 3, 5 and 7 of a run swipe right, and slides 2, 4, 6
                    // and 8 swipe left.
                    swipeRightNext = false;
                    if (textViews != null && textViews[0] != null) {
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
                } else {
                    swipeRightNext = true;
                    if (textViews != null && textViews[0] != null) {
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
                break;
            case 5:
                // Effect 5, for the default theme code 4, plays a 700 ms rubber band on each line.
                if (textViews != null && textViews[0] != null) {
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
                break;
            case 6:
                // Effect 6, for theme code 5, plays a 2500 ms fade-in on each line.
                if (textViews != null && textViews[0] != null) {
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
                break;

        }
    }

    // Rainbow gradient span whose shader moves with translateXPercentage
    private static class AnimatedColorSpan extends CharacterStyle implements UpdateAppearance {

        /**
         * Colours from the rainbow array resource, fixed for the life of the span.
         */
        private final int[] colors;
        /**
         * Built once, on the first draw, so its width comes from the first text size seen.
         */
        private Shader shader = null;
        private Matrix matrix = new Matrix();
        /**
         * Shift measured in gradient widths. The theme 6 animator drives it from 0 to 100.
         */
        private float translateXPercentage = 0;

        public AnimatedColorSpan(Context context) {
            colors = context.getResources().getIntArray(R.array.rainbow);
        }

        public void setTranslateXPercentage(float percentageX) {
            this.translateXPercentage = percentageX;
        }

        public float getTranslateXPercentage() {
            return translateXPercentage;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setStyle(Paint.Style.FILL);

            float textSize = tp.getTextSize();
            // The gradient spans one text size per colour. For example, 40 px text with 6 colours
            // gives 240 px.
            float shaderWidth = textSize * colors.length;

            if (shader == null) {
                // Built as a vertical gradient from y 0 to shaderWidth, then turned by the matrix.
                // MIRROR repeats it reversed, so the pattern repeats every 2 × shaderWidth.
                shader = new LinearGradient(0, 0, 0, shaderWidth, colors, null, Shader.TileMode.MIRROR);
            }

            matrix.reset();
            // Rotating by 90 degrees lays the gradient along the x axis. The translation then
            // slides it by shaderWidth × shift, for example 240 × 0.5 = 120 px.
            matrix.setRotate(90);
            matrix.postTranslate(shaderWidth * translateXPercentage, 0);
            shader.setLocalMatrix(matrix);

            tp.setShader(shader);
        }
    }


    // Page Transform Animations
    private static final class TransformerItem {

        final String title;
        final Class<? extends ViewPager.PageTransformer> clazz;

        TransformerItem(Class<? extends ViewPager.PageTransformer> clazz) {
            this.clazz = clazz;
            title = clazz.getSimpleName();
        }

        @Override
        public String toString() {
            return title;
        }
    }


    public void tintselection(int num) {
        // Highlights one bottom tab and hides the other four: 1 theme, 2 background colour, 3 text
        // colour, 4 style, 5 position. Case 5 also marks the current direction. Any other number
        // changes nothing.
        switch (num) {
            case 1:

                lv_lyrics_theme.setVisibility(View.VISIBLE);
                lv_themecolor.setVisibility(View.INVISIBLE);
                lv_textcolor.setVisibility(View.INVISIBLE);
                lv_textstyle.setVisibility(View.INVISIBLE);
                lv_lyrics_position.setVisibility(View.INVISIBLE);
                break;
            case 2:
                lv_lyrics_theme.setVisibility(View.INVISIBLE);
                lv_themecolor.setVisibility(View.VISIBLE);
                lv_textcolor.setVisibility(View.INVISIBLE);
                lv_textstyle.setVisibility(View.INVISIBLE);
                lv_lyrics_position.setVisibility(View.INVISIBLE);
                break;
            case 3:
                lv_lyrics_theme.setVisibility(View.INVISIBLE);
                lv_themecolor.setVisibility(View.INVISIBLE);
                lv_textcolor.setVisibility(View.VISIBLE);
                lv_textstyle.setVisibility(View.INVISIBLE);
                lv_lyrics_position.setVisibility(View.INVISIBLE);
                break;
            case 4:
                lv_lyrics_theme.setVisibility(View.INVISIBLE);
                lv_themecolor.setVisibility(View.INVISIBLE);
                lv_textcolor.setVisibility(View.INVISIBLE);
                lv_textstyle.setVisibility(View.VISIBLE);
                lv_lyrics_position.setVisibility(View.INVISIBLE);
                break;
            case 5:
                lv_lyrics_theme.setVisibility(View.INVISIBLE);
                lv_themecolor.setVisibility(View.INVISIBLE);
                lv_textcolor.setVisibility(View.INVISIBLE);
                lv_textstyle.setVisibility(View.INVISIBLE);
                lv_lyrics_position.setVisibility(View.VISIBLE);

                if (Applications.STextDirection == 0) {
                    lv_direction_random_tint.setVisibility(View.VISIBLE);
                    lv_direction_top_left_tint.setVisibility(View.INVISIBLE);
                    lv_direction_top_right_tint.setVisibility(View.INVISIBLE);
                    lv_direction_bottom_left_tint.setVisibility(View.INVISIBLE);
                    lv_direction_bottom_right_tint.setVisibility(View.INVISIBLE);
                } else if (Applications.STextDirection == 1) {
                    lv_direction_random_tint.setVisibility(View.INVISIBLE);
                    lv_direction_top_left_tint.setVisibility(View.VISIBLE);
                    lv_direction_top_right_tint.setVisibility(View.INVISIBLE);
                    lv_direction_bottom_left_tint.setVisibility(View.INVISIBLE);
                    lv_direction_bottom_right_tint.setVisibility(View.INVISIBLE);
                } else if (Applications.STextDirection == 2) {
                    lv_direction_random_tint.setVisibility(View.INVISIBLE);
                    lv_direction_top_left_tint.setVisibility(View.INVISIBLE);
                    lv_direction_top_right_tint.setVisibility(View.VISIBLE);
                    lv_direction_bottom_left_tint.setVisibility(View.INVISIBLE);
                    lv_direction_bottom_right_tint.setVisibility(View.INVISIBLE);
                } else if (Applications.STextDirection == 3) {
                    lv_direction_random_tint.setVisibility(View.INVISIBLE);
                    lv_direction_top_left_tint.setVisibility(View.INVISIBLE);
                    lv_direction_top_right_tint.setVisibility(View.INVISIBLE);
                    lv_direction_bottom_left_tint.setVisibility(View.VISIBLE);
                    lv_direction_bottom_right_tint.setVisibility(View.INVISIBLE);
                } else if (Applications.STextDirection == 4) {
                    lv_direction_random_tint.setVisibility(View.INVISIBLE);
                    lv_direction_top_left_tint.setVisibility(View.INVISIBLE);
                    lv_direction_top_right_tint.setVisibility(View.INVISIBLE);
                    lv_direction_bottom_left_tint.setVisibility(View.INVISIBLE);
                    lv_direction_bottom_right_tint.setVisibility(View.VISIBLE);
                }

                break;

            default:
                return;
        }
    }

}
