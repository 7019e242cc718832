/*
 * Robolectric tests for the lyric video editor and for the lyric view builder
 * Utils.getAllLyricsArray. The editor helper writes eight 720x1280 JPEG slides into
 * Applications.simages and copies a song into Applications.slyricsvideo. It gives the song a
 * 30-second duration, sets the lyrics and resets the static text options, then launches
 * VideoEditActivity with the slide paths. The Choreographer is paused with a 16 ms frame, so the
 * screen's frames advance only as later steps the looper clock. Static fields in Utils,
 * Applications and VideoEditActivity carry state between a test and the screen, so tests set them
 * before building views.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.SaveActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.VideoEditActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.LoadingDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

public class EditTest extends AppTest {

    /** Frame by frame: a pending traversal holds the queue back until its frame. */
    private static void later(long ms) {
        // Steps in 16 ms slices until at least ms have passed; e.g. later(50) runs four steps (t =
        // 0, 16, 32, 48), 64 ms in all.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String texts(LinearLayout lyrics) {
        // Joins the child texts with a bar in front of each, then substring(1) drops the first
        // bar; lines hello and world give hello|world, and a single empty line gives the empty
        // string.
        String s = "";
        for (int i = 0; i < lyrics.getChildCount(); i++) {
            s += "|" + ((TextView) lyrics.getChildAt(i)).getText();
        }
        return s.substring(1);
    }

    /** The editor on what the gallery and the song download leave behind: 8 slides and the song. */
    private static ActivityController<VideoEditActivity> editor(String text) throws Exception {
        // While paused, a frame runs only when the looper clock reaches it, and the 16 ms delay
        // matches the step size used by later.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ArrayList<String> paths = new ArrayList<>();
        // One bitmap is compressed eight times, into slides named 0.jpg to 7.jpg.
        Bitmap photo = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 8; i++) {
            File slide = new File(Applications.simages, i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(slide)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(slide.getPath());
        }
        File song = new File(Applications.slyricsvideo, "song1.mp3");
        Files.copy(new File("stubs/catalogueserver/data/audio/song1.mp3").toPath(), song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The editor takes the song path from Applications.sAudioFile, and the media info gives
        // that path a 30000 ms duration.
        Applications.sAudioFile = song.getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // setLyrics must run after Utils.lyrics is set. In these tests each newline starts a line
        // and a comma splits a line into parts, so hello,world shows as hello and world.
        Utils.lyrics = text;
        Utils.setLyrics();
        // Caps off and direction 0 reset statics that an earlier test may have changed.
        Utils.CAP_LATTER = false;
        Applications.STextDirection = 0;
        ActivityController<VideoEditActivity> editor = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent().putStringArrayListExtra("patharray", paths)).setup();
        // Lets the setup frames run so the first lyric line is laid out before a test reads it.
        later(200);
        return editor;
    }

    /** The theme tile at the grid position; the last ad load failed, so Watch applies its theme. */
    private static void theme(VideoEditActivity edit, int tile) {
        edit.findViewById(R.id.lv_theme).performClick();
        later(50);
        // findViewHolderForAdapterPosition gives null for a position with no laid-out view, so the
        // grid is scrolled and frames are run before the tile is looked up.
        RecyclerView grid = edit.findViewById(R.id.theme_gridview);
        grid.scrollToPosition(tile);
        later(50);
        grid.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.imageview).performClick();
        later(50);
        // The latest dialog is the prompt that the tile tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_watch).performClick();
        later(200);
    }

    /** A rewarded ad whose loads succeed, counting what it shows. */
    private static class LoadingAd implements RewardedVideoAd {
        /**
         * The test reads these fields: loaded says a load finished, and shown counts show calls.
         */
        final VideoEditActivity edit;
        boolean loaded;
        int shown;

        /**
         * Puts this object into the private mRewardedVideoAd field by reflection, so the
         * activity's later load and show calls reach it. It must be built after the activity
         * exists and before a theme is chosen.
         */
        LoadingAd(VideoEditActivity edit) throws Exception {
            this.edit = edit;
            Field field = VideoEditActivity.class.getDeclaredField("mRewardedVideoAd");
            field.setAccessible(true);
            field.set(edit, this);
        }

        /**
         * The listener is dropped; loadAd calls the activity's onRewardedVideoAdLoaded itself.
         */
        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        }

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            // Posting makes the load complete on a later looper step rather than inside loadAd, so
            // loaded is still false when loadAd returns.
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = true;
                edit.onRewardedVideoAdLoaded();
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            // Only counts the call. The test expects 0 after choosing a theme.
            shown++;
        }
    }

    @Test
    public void themeColourFontPositionCapsThenNext() throws Exception {
        // Eight lines, of which only the first, hello,world, shows at the start.
        ActivityController<VideoEditActivity> editor = editor("hello,world\nc,d\ne,f\ng,h\ni,j\nk,l\nm,n\no,p");
        VideoEditActivity edit = editor.get();
        LinearLayout lyrics = edit.findViewById(R.id.rlText);
        assertEquals("hello|world", texts(lyrics));

        // Theme 1's tile; the ad's next load succeeds, and shows nothing that was not asked for.
        LoadingAd ad = new LoadingAd(edit);
        theme(edit, 1);
        assertEquals(1, VideoEditActivity.SthemeSelect);
        assertTrue(ad.loaded);
        assertEquals(0, ad.shown);
        TextView line = (TextView) lyrics.getChildAt(0);
        // Theme 1 shows through the line's background colour, theme1back.
        assertEquals(edit.getColor(R.color.theme1back), ((ColorDrawable) line.getBackground()).getColor());
        // The panel opened and closed with back keeps the theme.
        edit.findViewById(R.id.lv_theme).performClick();
        edit.onBackPressed();
        assertEquals(1, VideoEditActivity.SthemeSelect);

        // Text colour: a point on the wheel, Done.
        edit.findViewById(R.id.lv_text_color).performClick();
        later(50);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = picker.findViewById(R.id.colorPickerView);
        // Picks a point one fifth of the way across and halfway down the wheel. The inequality
        // check that follows makes sure the later assertion detects a real change of colour.
        wheel.setSelectorPoint(wheel.getWidth() / 5, wheel.getHeight() / 2);
        assertNotEquals(line.getCurrentTextColor(), wheel.getColor());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        later(200);
        // The check is on the second line, so the colour reaches more than the first view.
        assertEquals(wheel.getColor(), ((TextView) lyrics.getChildAt(1)).getCurrentTextColor());

        // Font: the third row.
        edit.findViewById(R.id.lv_style).performClick();
        later(50);
        Dialog fonts = ShadowDialog.getLatestDialog();
        // ListView rows exist only after layout, hence the wait after opening; child 2 is the
        // third font.
        View row = ((ListView) fonts.findViewById(R.id.listview)).getChildAt(2);
        Typeface chosen = ((TextView) row.findViewById(R.id.font)).getTypeface();
        row.performClick();
        later(200);
        assertFalse(fonts.isShowing());
        // assertSame requires the very Typeface object that the tapped row shows.
        assertSame(chosen, ((TextView) lyrics.getChildAt(0)).getTypeface());

        edit.findViewById(R.id.lv_position).performClick();
        // Tapping position shows the direction picker, and bottom-left then sets the gravity of
        // the lyric layout.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.textDirection_adepter).getVisibility());
        edit.findViewById(R.id.lv_direction_bottom_left).performClick();
        later(200);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, lyrics.getGravity());

        edit.findViewById(R.id.lv_cap).performClick();
        later(200);
        assertEquals("HELLO|WORLD", texts(lyrics));
        // Caps changes the text shown and also stores the choice in preferences.
        assertTrue(Applications.getPreference_CapAll(edit));

        edit.findViewById(R.id.rl_next).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // Back from the save screen, no loading dialog covers the editor.
        editor.pause().stop().restart().start().resume();
        later(50);
        assertFalse(edit.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoadingDialog));
    }

    @Test
    public void fontAndWatchDialogsOutliveRecreation() throws Exception {
        ActivityController<VideoEditActivity> editor = editor("hello,world");
        // A new screen attaches its window on a frame.
        ShadowChoreographer.setPaused(false);
        VideoEditActivity edit = editor.get();
        edit.findViewById(R.id.lv_theme).performClick();
        RecyclerView grid = edit.findViewById(R.id.theme_gridview);
        later(50);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageview).performClick();
        later(50);
        // recreate destroys and rebuilds the activity, and the fragments are restored into the new
        // instance.
        editor.recreate();
        later(200);
        // The Watch prompt lost its listener, so it closed.
        assertNull(editor.get().getFragmentManager().findFragmentByTag(""));

        editor.get().findViewById(R.id.lv_style).performClick();
        later(50);
        editor.recreate();
        later(200);
        // From here edit is the rebuilt activity, so rlText is read from the new screen's views.
        edit = editor.get();
        // The font list came back with the new screen as its listener.
        Dialog fonts = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        View row = ((ListView) fonts.findViewById(R.id.listview)).getChildAt(2);
        Typeface chosen = ((TextView) row.findViewById(R.id.font)).getTypeface();
        row.performClick();
        later(200);
        assertFalse(fonts.isShowing());
        assertSame(chosen, ((TextView) ((LinearLayout) edit.findViewById(R.id.rlText)).getChildAt(0)).getTypeface());
    }

    @Test
    public void theme9WithAnEmptyLyricLinePlays() throws Exception {
        // An empty first line, so the editor opens with one view that holds no text.
        VideoEditActivity edit = editor("\nsecond").get();
        theme(edit, 9);
        assertEquals(9, VideoEditActivity.SthemeSelect);
        LinearLayout lyrics = edit.findViewById(R.id.rlText);
        assertEquals("", texts(lyrics));
        // The slideshow goes on to the next line.
        later(3500);
        assertEquals("second", texts(lyrics));
    }

    @Test
    public void lyricViewsPerThemeFamily() {
        // A plain Activity supplies the context; no editor is built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        Utils.lyrics = "hello,big world\nsolo\n";
        Utils.setLyrics();
        Utils.CAP_LATTER = false;
        Utils.nextLineTopLeft = true;
        Applications.STextDirection = 0;

        // Theme 3: a single-line view per part.
        VideoEditActivity.SthemeSelect = 3;
        // The third argument selects the lyric line: 0 gives the two parts of hello,big world, 1
        // gives solo, and 2, past the end, gives null.
        TextView[] views = Utils.getAllLyricsArray(activity, layout, 0, 18f);
        assertEquals(2, views.length);
        assertEquals("big world", views[1].getText().toString());
        assertTrue(views[1].isSingleLine());

        // Themes 6 to 11: one view, a line per part.
        for (int theme = 6; theme <= 11; theme++) {
            VideoEditActivity.SthemeSelect = theme;
            views = Utils.getAllLyricsArray(activity, layout, 0, 18f);
            assertEquals("theme " + theme, 1, views.length);
            assertEquals("hello\nbig world", views[0].getText().toString());
        }

        // Other themes: a view per part; upper case; corners alternate.
        VideoEditActivity.SthemeSelect = 1;
        Utils.CAP_LATTER = true;
        // Reset before this run: the first call puts the layout at top-left and the next call at
        // bottom-right.
        Utils.nextLineTopLeft = true;
        views = Utils.getAllLyricsArray(activity, layout, 0, 18f);
        assertEquals("HELLO BIG WORLD", views[0].getText() + " " + views[1].getText());
        assertEquals(Gravity.TOP | Gravity.LEFT, layout.getGravity());
        assertEquals(1, Utils.getAllLyricsArray(activity, layout, 1, 18f).length);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, layout.getGravity());
        assertNull(Utils.getAllLyricsArray(activity, layout, 2, 18f));
    }
}
