/*
 * Builds the on-screen lyric overlay for one lyric line: the shared lyrics text is split into
 * lines at newlines, the chosen line is split into pieces at commas, and TextViews styled from the
 * color, background and typeface held in Applications are added to the caller's LinearLayout. The
 * theme number in VideoEditActivity.SthemeSelect chooses between one single-line view per comma
 * piece and one multi-line view with the pieces joined by newlines. Applications.STextDirection
 * chooses the corner, and direction 0 alternates corners between calls through nextLineTopLeft.
 * All state is static, so setLyrics must run before new lyrics text is read, and any exception
 * makes the builder return null.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Utils;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.VideoEditActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.Direction.Bottom_Center_Direction;
import com.renlaria.lyricalvideomaker.statusvideomaker.Direction.Bottom_Left_Direction;
import com.renlaria.lyricalvideomaker.statusvideomaker.Direction.Bottom_Right_Direction;
import com.renlaria.lyricalvideomaker.statusvideomaker.Direction.Top_Left_Direction;
import com.renlaria.lyricalvideomaker.statusvideomaker.Direction.Top_Right_Direction;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.util.ArrayList;

/**
 * Holds only static members, so every caller shares the same lyrics cache, capitalisation flag and
 * alternation flag; nothing here is tied to one activity or one layout.
 */
public class Utils {

    /**
     * Cache of split lyrics arrays, one appended per call of getAllLyricsArray; only element 0 is
     * ever read, so it fixes which text is used until setLyrics replaces the list.
     */
    public static ArrayList<String[]> arrayListLyrics = new ArrayList<>();
    /**
     * Raw lyrics text, one lyric line per newline and one on-screen row per comma; it is read on
     * every call but only reaches the views while the cache is empty.
     */
    public static String lyrics = "";
    /**
     * When true, every text set on a created view is passed through toUpperCase first, in every
     * theme and direction branch.
     */
    public static boolean CAP_LATTER;
    /**
     * Alternation flag for direction 0: true means the next call places its views top-left and
     * flips it to false, false means bottom-right and flips it back, so successive lyric lines
     * swap corners.
     */
    public static Boolean nextLineTopLeft = true;

    /**
     * Replaces the cache with an empty list, so the next getAllLyricsArray call splits the current
     * lyrics text and that split becomes element 0; call it whenever lyrics changes, or the old
     * split keeps being used.
     */
    public static void setLyrics() {
        arrayListLyrics = new ArrayList<>();
    }

    /**
     * Creates and adds the views for lyric line number index, using text_size only where the
     * chosen theme does, and returns them; themes 3 and the default give one view per comma piece,
     * the others a one-element array, and any exception gives null.
     */
    public static TextView[] getAllLyricsArray(final Activity activity, final LinearLayout layout, int index, float text_size) {
        try {
            // A regex split at newline characters; for example "Hello,World\nSecond line" gives
            // two entries, and index 1 then selects "Second line".
            String[] arrayLyrics = lyrics.split("\\n");
            // Appended on every call, but the reads below always use element 0, so after the first
            // call since setLyrics the newly split text is never read.
            arrayListLyrics.add(arrayLyrics);
            // One slot per comma piece of the chosen line; "Hello,World" gives length 2. An index
            // past the last line throws here and the method returns null. String.split drops
            // trailing empty pieces, so "a,b," also gives 2.
            final TextView[] textViews = new TextView[arrayListLyrics.get(0)[index].split(",").length];
            // Same split as the array length above, so arrayLyricsLine[i] exists for every i the
            // loops visit.
            String[] arrayLyricsLine = arrayListLyrics.get(0)[index].split(",");
            // Filled only by the joined-text themes, where the comma pieces become
            // newline-separated lines of one view.
            String lyric = "";

            // Theme 3: one single-line row per comma piece, stacked at the bottom centre, each row
            // using text_size and the plain background color.
            if (VideoEditActivity.SthemeSelect == 3) {

                // One params object shared by every row of this theme, so any later change to it
                // applies to all rows that hold it.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Layout gravity is set on the caller's layout each call, before any row is added.
                layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                for (int i = 0; i < textViews.length; i++) {
                    final TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(arrayLyricsLine[i].toUpperCase());
                    else
                        rowTextView.setText(arrayLyricsLine[i]);
                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setBackgroundColor(Applications.STextBGColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(text_size);
                    rowTextView.setSingleLine(true);
                    // The first row and later rows get the same arguments 0, 0, 0, 10 from the
                    // bottom-centre helper.
                    if (i == 0)
                        Bottom_Center_Direction.getBottomCenterDirection(rowTextView, lp1, 0, 0, 0, 10);
                    else
                        Bottom_Center_Direction.getBottomCenterDirection(rowTextView, lp1, 0, 0, 0, 10);
                    rowTextView.setLayoutParams(lp1);
                    // Adding is handed to runOnUiThread, which runs at once on the UI thread and
                    // otherwise queues it; off the UI thread the returned views may not yet be
                    // attached when the caller receives them.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    // The array slot is filled whether or not the queued add has run yet.
                    textViews[i] = rowTextView;
                }
                return textViews;
            } else if (VideoEditActivity.SthemeSelect == 6 || VideoEditActivity.SthemeSelect == 9) {

                // Joins the comma pieces into one multi-line text; "Hello,World" becomes "Hello"
                // and "World" on two lines of one view.
                lyric = arrayListLyrics.get(0)[index].replace(",", "\n");
                // Themes 6 and 9 return one view; if STextDirection is outside 0 to 4 no branch
                // runs and the array's single slot stays null.
                final TextView[] textViews1 = new TextView[1];

                // Direction 0 alternates corners between calls; directions 1 to 4 below fix one
                // corner each.
                if (Applications.STextDirection == 0) {
                    // Reads and then flips the shared flag, so two calls in a row go top-left then
                    // bottom-right, and a third goes top-left again.
                    if (nextLineTopLeft) {
                        nextLineTopLeft = false;
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout.setGravity(Gravity.LEFT);
                        final TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(lyric.toUpperCase());
                        else
                            rowTextView.setText(lyric);

                        rowTextView.setTextColor(Applications.STextColor);
                        // Background comes from a drawable resource here, not from
                        // Applications.STextBGColor as in themes 3 and the default.
                        rowTextView.setBackgroundResource(R.drawable.textview_bg_black);
                        rowTextView.setTypeface(Applications.Stypeface);
                        // Text size is fixed at 16 in this theme; the text_size argument is not
                        // used.
                        rowTextView.setTextSize(16);
                        // Multi-line is required because the joined text contains newlines.
                        rowTextView.setSingleLine(false);
                        rowTextView.setGravity(Gravity.CENTER);
                        // The top-left helper gets -30, 50, 0, 0 in this theme, the same values
                        // direction 1 uses below.
                        Top_Left_Direction.getTopLeftDirection(rowTextView, lp1, -30, 50, 0, 0);
                        // Padding 60 on the left and 30 on the other sides; the right-side
                        // placements below mirror it to 60 on the right.
                        rowTextView.setPadding(60, 30, 30, 30);

                        rowTextView.setLayoutParams(lp1);

                        // Added directly rather than through runOnUiThread, so this theme relies
                        // on being called on the UI thread.
                        layout.addView(rowTextView);
                        textViews1[0] = rowTextView;

                    } else {

                        // Resets the flag so the next direction-0 call goes top-left.
                        nextLineTopLeft = true;
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(lyric.toUpperCase());
                        else
                            rowTextView.setText(lyric);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setBackgroundResource(R.drawable.textview_bg_black);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(16);
                        rowTextView.setGravity(Gravity.CENTER);
                        rowTextView.setSingleLine(false);
                        // The bottom-right helper gets 0, 0, -30, 10, the same values direction 4
                        // uses below.
                        Bottom_Right_Direction.getBottomRightDirection(rowTextView, lp1, 0, 0, -30, 10);
                        // Mirror of the top-left padding, with the 60 on the right.
                        rowTextView.setPadding(30, 30, 60, 30);

                        rowTextView.setLayoutParams(lp1);
                        layout.addView(rowTextView);
                        textViews1[0] = rowTextView;
                    }
                } else if (Applications.STextDirection == 1) {
                    // Direction 1: always top-left, with the same offsets and padding as the first
                    // half of the alternation.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setGravity(Gravity.TOP | Gravity.LEFT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_black);
                    rowTextView.setTypeface(Applications.Stypeface);

                    rowTextView.setGravity(Gravity.CENTER);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // Same helper arguments as the alternating top-left case above.
                    Top_Left_Direction.getTopLeftDirection(rowTextView, lp1, -30, 50, 0, 0);
                    rowTextView.setPadding(60, 30, 30, 30);

                    rowTextView.setLayoutParams(lp1);
                    layout.addView(rowTextView);
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 2) {
                    // Direction 2: top-right, using the top-right helper.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setGravity(Gravity.TOP | Gravity.RIGHT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_black);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setGravity(Gravity.CENTER);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // The top-right helper gets 0, 50, -30, 0.
                    Top_Right_Direction.getTopRightDirection(rowTextView, lp1, 0, 50, -30, 0);
                    rowTextView.setPadding(30, 30, 60, 30);
                    rowTextView.setLayoutParams(lp1);
                    layout.addView(rowTextView);
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 3) {

                    // Direction 3: bottom-left.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_black);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    rowTextView.setGravity(Gravity.CENTER);
                    // The bottom-left helper gets -30, 0, 0, 10.
                    Bottom_Left_Direction.getBottomLeftDirection(rowTextView, lp1, -30, 0, 0, 10);
                    rowTextView.setPadding(60, 30, 30, 30);

                    rowTextView.setLayoutParams(lp1);
                    layout.addView(rowTextView);
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 4) {
                    // Direction 4: bottom-right, matching the second half of the direction-0
                    // alternation.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    final TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_black);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    rowTextView.setGravity(Gravity.CENTER);
                    Bottom_Right_Direction.getBottomRightDirection(rowTextView, lp1, 0, 0, -30, 10);
                    rowTextView.setPadding(30, 30, 60, 30);

                    rowTextView.setLayoutParams(lp1);
                    layout.addView(rowTextView);
                    textViews1[0] = rowTextView;
                }
                // Single-element result; its slot is null when the direction matched none of 0 to
                // 4.
                return textViews1;
            } else if (VideoEditActivity.SthemeSelect == 7) {
                // Theme 7: one square multi-line view per call with a corner-shaped background,
                // sized and padded from the screen width in pixels.
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                // Paddings scale with the width against a 1080-pixel base; 1080 gives 25 and 60,
                // while 720 gives 18000/1080 = 16 and 43200/1080 = 40 after integer division.
                int paddingSmall = (screenWidth * 25) / 1080;
                int paddingBig = (screenWidth * 60) / 1080;
                LinearLayout.LayoutParams lp1;

                // Square side is 45% of the width, truncated; 1080 gives 486 pixels, 720 gives
                // 324.
                int size = (int) (screenWidth * 0.45);

                // Whichever branch runs, lp1 is size by size, so the view is always square.
                if (size < size)
                    lp1 = new LinearLayout.LayoutParams(size, size);
                else
                    lp1 = new LinearLayout.LayoutParams(size, size);
                // Joined text as in themes 6 and 9, one line per comma piece.
                lyric = arrayListLyrics.get(0)[index].replace(",", "\n");
                TextView[] textViews1 = new TextView[1];

                // Direction 0 alternates corners through nextLineTopLeft; 1 to 4 fix one corner
                // each.
                if (Applications.STextDirection == 0) {
                    if (nextLineTopLeft) {
                        nextLineTopLeft = false;
                        // The shared flag is read and flipped before the view is built, so the
                        // corner choice holds even if the later steps fail.
                        layout.setGravity(Gravity.TOP | Gravity.LEFT);
                        final TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(lyric.toUpperCase());
                        else
                            rowTextView.setText(lyric);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(16);
                        rowTextView.setSingleLine(false);
                        // Top-left corner shape; the padding below puts the larger gap on the
                        // right.
                        rowTextView.setBackgroundResource(R.drawable.circle_top_left);
                        rowTextView.setGravity(Gravity.CENTER);
                        // The left padding is paddingSmall less 3, for example 22 at width 1080;
                        // direction 3 uses paddingSmall unchanged.
                        rowTextView.setPadding(paddingSmall - 3, 0, paddingBig, 0);
                        rowTextView.setLayoutParams(lp1);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews1[0] = rowTextView;
                    } else {

                        // Resets the flag so the next direction-0 call goes top-left.
                        nextLineTopLeft = true;
                        layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(lyric.toUpperCase());
                        else
                            rowTextView.setText(lyric);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(16);

                        rowTextView.setSingleLine(false);
                        // Bottom-right corner shape; the padding below puts the larger gap on the
                        // left.
                        rowTextView.setBackgroundResource(R.drawable.circle_bottom_right);
                        rowTextView.setGravity(Gravity.CENTER);
                        // Left gets paddingBig and right paddingSmall, the mirror of the top-left
                        // case.
                        rowTextView.setPadding(paddingBig, 0, paddingSmall, 0);
                        rowTextView.setLayoutParams(lp1);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews1[0] = rowTextView;
                    }
                } else if (Applications.STextDirection == 1) {
                    // Direction 1: top-left, styled the same as the first half of the alternation.
                    layout.setGravity(Gravity.TOP | Gravity.LEFT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // Same drawable and padding, including the minus 3, as the alternating
                    // top-left case.
                    rowTextView.setBackgroundResource(R.drawable.circle_top_left);
                    rowTextView.setGravity(Gravity.CENTER);
                    rowTextView.setPadding(paddingSmall - 3, 0, paddingBig, 0);
                    rowTextView.setLayoutParams(lp1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 2) {
                    // Direction 2: top-right corner shape.
                    layout.setGravity(Gravity.TOP | Gravity.RIGHT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    rowTextView.setGravity(Gravity.CENTER);
                    // Padding puts the large gap on the left, as for the other right-hand corners.
                    rowTextView.setBackgroundResource(R.drawable.circle_top_right);
                    rowTextView.setGravity(Gravity.CENTER);
                    rowTextView.setPadding(paddingBig, 0, paddingSmall, 0);
                    rowTextView.setLayoutParams(lp1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 3) {
                    // Direction 3: bottom-left corner shape.
                    layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    rowTextView.setBackgroundResource(R.drawable.circle_bottom_left);
                    rowTextView.setGravity(Gravity.CENTER);
                    // Left padding is paddingSmall without the minus 3 used in the top-left cases.
                    rowTextView.setPadding(paddingSmall, 0, paddingBig, 0);

                    rowTextView.setLayoutParams(lp1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 4) {
                    // Direction 4: bottom-right, the same styling as the second half of the
                    // alternation.
                    layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // Same drawable and padding as the alternating bottom-right case.
                    rowTextView.setBackgroundResource(R.drawable.circle_bottom_right);
                    rowTextView.setGravity(Gravity.CENTER);
                    rowTextView.setPadding(paddingBig, 0, paddingSmall, 0);
                    rowTextView.setLayoutParams(lp1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                }
                // Single-element result; its slot is null when the direction matched none of 0 to
                // 4.
                return textViews1;
            } else if (VideoEditActivity.SthemeSelect == 10) {
                // Theme 10: the same square sizing as theme 7, but with a square background tinted
                // to Applications.STextBGColor and no padding set.
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                // These two paddings are computed as in theme 7, but this theme's views never use
                // them.
                int paddingSmall = (screenWidth * 25) / 1080;
                int paddingBig = (screenWidth * 60) / 1080;
                LinearLayout.LayoutParams lp1;

                // 45% of the width, truncated; 1080 gives a 486-pixel square.
                int size = (int) (screenWidth * 0.45);

                // Either branch yields size by size params, so the view is square.
                if (size < size)
                    lp1 = new LinearLayout.LayoutParams(size, size);
                else
                    lp1 = new LinearLayout.LayoutParams(size, size);
                // Comma pieces joined with newlines into one text.
                lyric = arrayListLyrics.get(0)[index].replace(",", "\n");

                TextView[] textViews1 = new TextView[1];

                // Direction 0 alternates between top-left and bottom-right; in this theme the two
                // halves differ only in layout gravity.
                if (Applications.STextDirection == 0) {
                    if (nextLineTopLeft) {

                        // Flip before building, so the next direction-0 call goes bottom-right.
                        nextLineTopLeft = false;

                        layout.setGravity(Gravity.TOP | Gravity.LEFT);
                        TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(lyric.toUpperCase());
                        else
                            rowTextView.setText(lyric);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(16);
                        rowTextView.setSingleLine(false);

                        // The background must be set before it is read back below, since the cast
                        // works on the drawable this resource produces.
                        rowTextView.setBackgroundResource(R.drawable.textview_bg_red_sq);
                        rowTextView.setGravity(Gravity.CENTER);

                        // Tints the background by casting the current drawable to
                        // GradientDrawable; if it is another type the cast throws, the outer catch
                        // prints it and the method returns null.
                        GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                        drawable.setColor(Applications.STextBGColor);

                        rowTextView.setLayoutParams(lp1);

                        // The add is queued only after tinting, so a failed cast leaves nothing
                        // added to the layout, though the flag has already flipped.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews1[0] = rowTextView;
                    } else {

                        // Resets the flag so the next direction-0 call goes top-left.
                        nextLineTopLeft = true;
                        layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(lyric.toUpperCase());
                        else
                            rowTextView.setText(lyric);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(16);
                        rowTextView.setSingleLine(false);

                        rowTextView.setBackgroundResource(R.drawable.textview_bg_red_sq);
                        rowTextView.setGravity(Gravity.CENTER);

                        // Same tint step as the top-left half; it must follow
                        // setBackgroundResource on this view.
                        GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                        drawable.setColor(Applications.STextBGColor);

                        rowTextView.setLayoutParams(lp1);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews1[0] = rowTextView;
                    }
                } else if (Applications.STextDirection == 1) {
                    // Direction 1: top-left gravity, square tinted background.
                    layout.setGravity(Gravity.TOP | Gravity.LEFT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // Same square drawable for every direction in this theme; only the layout
                    // gravity differs between corners.
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_red_sq);
                    rowTextView.setGravity(Gravity.CENTER);

                    // Tinted to the shared background color, with the same cast as above.
                    GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                    drawable.setColor(Applications.STextBGColor);

                    rowTextView.setLayoutParams(lp1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 2) {
                    // Direction 2: top-right gravity.
                    layout.setGravity(Gravity.TOP | Gravity.RIGHT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    rowTextView.setGravity(Gravity.CENTER);

                    // Background set after gravity; the cast below reads this drawable.
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_red_sq);
                    rowTextView.setGravity(Gravity.CENTER);


                    GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                    drawable.setColor(Applications.STextBGColor);

                    rowTextView.setLayoutParams(lp1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 3) {
                    // Direction 3: bottom-left gravity.
                    layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // Same square drawable, tinted below.
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_red_sq);
                    rowTextView.setGravity(Gravity.CENTER);

                    GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                    drawable.setColor(Applications.STextBGColor);

                    rowTextView.setLayoutParams(lp1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 4) {
                    // Direction 4: bottom-right gravity.
                    layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // Same square drawable, tinted below.
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_red_sq);
                    rowTextView.setGravity(Gravity.CENTER);

                    GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                    drawable.setColor(Applications.STextBGColor);

                    rowTextView.setLayoutParams(lp1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                }
                // Single-element result; its slot is null when the direction matched none of 0 to
                // 4.
                return textViews1;
            } else if (VideoEditActivity.SthemeSelect == 8) {
                // Theme 8: square view as in themes 7 and 10, with a circle-background drawable
                // tinted to Applications.STextBGColor and no padding.
                LinearLayout.LayoutParams lp1;
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

                // 45% of the screen width, truncated; 1080 gives 486.
                int size = (int) (screenWidth * 0.45);

                // Either branch gives size by size params.
                if (size < size)
                    lp1 = new LinearLayout.LayoutParams(size, size);
                else
                    lp1 = new LinearLayout.LayoutParams(size, size);
                // Comma pieces joined with newlines into one text.
                lyric = arrayListLyrics.get(0)[index].replace(",", "\n");
                TextView[] textViews1 = new TextView[1];

                // Direction 0 alternates corners through the shared flag; the two halves differ
                // only in layout gravity.
                if (Applications.STextDirection == 0) {
                    if (nextLineTopLeft) {
                        // Flip before building, so the next direction-0 call goes bottom-right.
                        nextLineTopLeft = false;
                        layout.setGravity(Gravity.TOP | Gravity.LEFT);
                        TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(lyric.toUpperCase());
                        else
                            rowTextView.setText(lyric);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(16);

                        rowTextView.setSingleLine(false);
                        // Circle drawable; its current drawable is cast and tinted below.
                        rowTextView.setBackgroundResource(R.drawable.textview_bg_circle);
                        rowTextView.setGravity(Gravity.CENTER);
                        rowTextView.setLayoutParams(lp1);

                        // Cast to GradientDrawable and tint; a drawable of another type makes the
                        // cast throw and the method return null before the add is queued.
                        GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                        drawable.setColor(Applications.STextBGColor);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews1[0] = rowTextView;
                    } else {

                        // Resets the flag so the next direction-0 call goes top-left.
                        nextLineTopLeft = true;
                        layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(lyric.toUpperCase());
                        else
                            rowTextView.setText(lyric);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(16);
                        rowTextView.setSingleLine(false);
                        // Same circle drawable as the top-left half.
                        rowTextView.setBackgroundResource(R.drawable.textview_bg_circle);
                        rowTextView.setGravity(Gravity.CENTER);

                        rowTextView.setLayoutParams(lp1);
                        // Tinted after the params are set; the order between the two does not
                        // affect the cast.
                        GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                        drawable.setColor(Applications.STextBGColor);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews1[0] = rowTextView;
                    }
                } else if (Applications.STextDirection == 1) {
                    // Direction 1: top-left gravity.
                    layout.setGravity(Gravity.TOP | Gravity.LEFT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // Circle background, tinted below.
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_circle);
                    rowTextView.setGravity(Gravity.CENTER);

                    rowTextView.setLayoutParams(lp1);
                    GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                    drawable.setColor(Applications.STextBGColor);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 2) {
                    // Direction 2: top-right gravity.
                    layout.setGravity(Gravity.TOP | Gravity.RIGHT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    rowTextView.setGravity(Gravity.CENTER);
                    // Circle background, tinted below.
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_circle);
                    rowTextView.setGravity(Gravity.CENTER);

                    rowTextView.setLayoutParams(lp1);
                    GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                    drawable.setColor(Applications.STextBGColor);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 3) {
                    // Direction 3: bottom-left gravity.
                    layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // Circle background, tinted below.
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_circle);
                    rowTextView.setGravity(Gravity.CENTER);

                    rowTextView.setLayoutParams(lp1);
                    GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                    drawable.setColor(Applications.STextBGColor);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                } else if (Applications.STextDirection == 4) {
                    // Direction 4: bottom-right gravity.
                    layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    TextView rowTextView = new TextView(activity);

                    if (CAP_LATTER)
                        rowTextView.setText(lyric.toUpperCase());
                    else
                        rowTextView.setText(lyric);

                    rowTextView.setTextColor(Applications.STextColor);
                    rowTextView.setTypeface(Applications.Stypeface);
                    rowTextView.setTextSize(16);
                    rowTextView.setSingleLine(false);
                    // Circle background, tinted below.
                    rowTextView.setBackgroundResource(R.drawable.textview_bg_circle);
                    rowTextView.setGravity(Gravity.CENTER);

                    rowTextView.setLayoutParams(lp1);
                    GradientDrawable drawable = (GradientDrawable) rowTextView.getBackground().getCurrent();
                    drawable.setColor(Applications.STextBGColor);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.addView(rowTextView);
                        }
                    });
                    textViews1[0] = rowTextView;
                }
                // Single-element result; its slot is null when the direction matched none of 0 to
                // 4.
                return textViews1;
            } else if (VideoEditActivity.SthemeSelect == 11) {

                // Theme 11: one multi-line box at the bottom centre whose size depends on whether
                // the caller passed text size 12; the direction setting is not read here.
                LinearLayout.LayoutParams lp;

                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                // Exact float comparison; only a caller passing exactly 12 takes the smaller box
                // and keeps that size.
                if (text_size == 12) {
                    // Two thirds of the screen width, used as the base for the box.
                    double newWidth = screenWidth / 1.5;

                    // For width 1080, newWidth is 720, so the box is 504 by 216 pixels.
                    lp = new LinearLayout.LayoutParams((int) (newWidth * 0.7), (int) (newWidth * 0.3));

                } else {
                    // Any size other than 12 is replaced by 18 for this view.
                    text_size = 18;
                    // For width 1080 the box is 756 by 324 pixels.
                    lp = new LinearLayout.LayoutParams((int) (screenWidth * 0.7), (int) (screenWidth * 0.3));
                }

                // Bottom margin of 15 pixels under the box.
                lp.setMargins(0, 0, 0, 15);
                // Comma pieces joined with newlines into one text.
                lyric = arrayListLyrics.get(0)[index].replace(",", "\n");

                final TextView[] textViews1 = new TextView[1];
                // Bottom centre whatever STextDirection holds.
                layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                final TextView rowTextView = new TextView(activity);
                if (CAP_LATTER)
                    rowTextView.setText(lyric.toUpperCase());
                else
                    rowTextView.setText(lyric);

                rowTextView.setTextColor(Applications.STextColor);
                rowTextView.setTypeface(Applications.Stypeface);
                // Uses text_size after the adjustment above, so either 12 or 18.
                rowTextView.setTextSize(text_size);
                rowTextView.setSingleLine(false);
                // Fixed background drawable; Applications.STextBGColor is not applied in this
                // theme.
                rowTextView.setBackgroundResource(R.drawable.textview_bg_theme4);
                rowTextView.setGravity(Gravity.CENTER);
                rowTextView.setLayoutParams(lp);

                // Added through runOnUiThread, so off the UI thread the returned view may not be
                // attached yet.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layout.addView(rowTextView);
                    }
                });
                textViews1[0] = rowTextView;
                // Always one view in this theme, never a null slot.
                return textViews1;
            } else {
                // Any other theme: one single-line row per comma piece, text_size applied, plain
                // background color, corner chosen by STextDirection; a direction outside 0 to 4
                // returns the array with every slot null.
                if (Applications.STextDirection == 0) {

                    // Reads and flips the shared flag, so direction-0 calls alternate top-left and
                    // bottom-right.
                    if (nextLineTopLeft) {
                        nextLineTopLeft = false;
                        // One LayoutParams object is updated by the direction helper for each
                        // row, and each row keeps its own copy of it.
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Left gravity only here, while direction 1 below uses top and left.
                        layout.setGravity(Gravity.LEFT);

                        // One row per comma piece, in the order they appear in the line.
                        for (int i = 0; i < textViews.length; i++) {
                            final TextView rowTextView = new TextView(activity);

                            if (CAP_LATTER)
                                rowTextView.setText(arrayLyricsLine[i].toUpperCase());
                            else
                                rowTextView.setText(arrayLyricsLine[i]);

                            rowTextView.setTextColor(Applications.STextColor);
                            rowTextView.setBackgroundColor(Applications.STextBGColor);
                            rowTextView.setTypeface(Applications.Stypeface);
                            rowTextView.setTextSize(text_size);
                            rowTextView.setSingleLine(true);
                            // Only rows 0 and 1 call the helper; rows from index 2 on reuse lp1 as
                            // row 1 left it.
                            if (i == 0) {
                                // The first row gets 0, 50, 0, 0; later rows get 0, 10, 0, 0.
                                Top_Left_Direction.getTopLeftDirection(rowTextView, lp1, 0, 50, 0, 0);
                            } else if (i == 1) {
                                Top_Left_Direction.getTopLeftDirection(rowTextView, lp1, 0, 10, 0, 0);
                                // Set only when the line has at least two pieces; a one-piece line
                                // leaves Applications.lyricsOnLeft as it was.
                                Applications.lyricsOnLeft = true;
                            }
                            rowTextView.setLayoutParams(new LinearLayout.LayoutParams(lp1));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    layout.addView(rowTextView);
                                }
                            });
                            textViews[i] = rowTextView;
                        }
                    } else {
                        // Resets the flag so the next direction-0 call goes top-left.
                        nextLineTopLeft = true;
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Bottom-right gravity, so the rows gather in that corner.
                        layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                        for (int i = 0; i < textViews.length; i++) {
                            final TextView rowTextView = new TextView(activity);

                            if (CAP_LATTER)
                                rowTextView.setText(arrayLyricsLine[i].toUpperCase());
                            else
                                rowTextView.setText(arrayLyricsLine[i]);

                            rowTextView.setTextColor(Applications.STextColor);
                            rowTextView.setBackgroundColor(Applications.STextBGColor);
                            rowTextView.setTypeface(Applications.Stypeface);
                            rowTextView.setTextSize(text_size);
                            rowTextView.setSingleLine(true);

                            // Rows 0 and 1 get the same arguments 0, 0, 0, 10; rows from index 2
                            // on skip the helper and use lp1 as it stands.
                            if (i == 0) {
                                Bottom_Right_Direction.getBottomRightDirection(rowTextView, lp1, 0, 0, 0, 10);
                            } else if (i == 1) {
                                Bottom_Right_Direction.getBottomRightDirection(rowTextView, lp1, 0, 0, 0, 10);
                                // Cleared only when there is a second piece, mirroring the
                                // top-left half.
                                Applications.lyricsOnLeft = false;
                            }

                            // Unlike the top-left half, each row here holds this same lp1 instance
                            // rather than a copy, so any later change to lp1 reaches every row.
                            rowTextView.setLayoutParams(lp1);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    layout.addView(rowTextView);
                                }
                            });
                            textViews[i] = rowTextView;
                        }
                    }
                } else if (Applications.STextDirection == 1) {
                    // Direction 1: top-left, with a helper call for every row.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setGravity(Gravity.TOP | Gravity.LEFT);

                    for (int i = 0; i < textViews.length; i++) {
                        final TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(arrayLyricsLine[i].toUpperCase());
                        else
                            rowTextView.setText(arrayLyricsLine[i]);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setBackgroundColor(Applications.STextBGColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(text_size);
                        rowTextView.setSingleLine(true);
                        // The first row gets 0, 50, 0, 0 and every later row 0, 10, 0, 0.
                        if (i == 0)
                            Top_Left_Direction.getTopLeftDirection(rowTextView, lp1, 0, 50, 0, 0);
                        else
                            Top_Left_Direction.getTopLeftDirection(rowTextView, lp1, 0, 10, 0, 0);
                        // Each row keeps a copy, so later helper calls on lp1 do not alter rows
                        // already built.
                        rowTextView.setLayoutParams(new LinearLayout.LayoutParams(lp1));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews[i] = rowTextView;
                    }
                } else if (Applications.STextDirection == 2) {
                    // Direction 2: top-right, a copy of the params per row.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setGravity(Gravity.TOP | Gravity.RIGHT);

                    for (int i = 0; i < textViews.length; i++) {
                        final TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(arrayLyricsLine[i].toUpperCase());
                        else
                            rowTextView.setText(arrayLyricsLine[i]);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setBackgroundColor(Applications.STextBGColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(text_size);
                        rowTextView.setSingleLine(true);
                        // Same 50-then-10 pattern as the top-left rows, through the top-right
                        // helper.
                        if (i == 0)
                            Top_Right_Direction.getTopRightDirection(rowTextView, lp1, 0, 50, 0, 0);
                        else
                            Top_Right_Direction.getTopRightDirection(rowTextView, lp1, 0, 10, 0, 0);
                        // A copy per row, as for top-left.
                        rowTextView.setLayoutParams(new LinearLayout.LayoutParams(lp1));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews[i] = rowTextView;
                    }

                } else if (Applications.STextDirection == 3) {
                    // Direction 3: bottom-left.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);

                    for (int i = 0; i < textViews.length; i++) {
                        final TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(arrayLyricsLine[i].toUpperCase());
                        else
                            rowTextView.setText(arrayLyricsLine[i]);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setBackgroundColor(Applications.STextBGColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(text_size);
                        rowTextView.setSingleLine(true);

                        // Every row gets 0, 0, 0, 10, first or not.
                        if (i == 0)
                            Bottom_Left_Direction.getBottomLeftDirection(rowTextView, lp1, 0, 0, 0, 10);
                        else
                            Bottom_Left_Direction.getBottomLeftDirection(rowTextView, lp1, 0, 0, 0, 10);

                        // All rows share this one lp1 instance.
                        rowTextView.setLayoutParams(lp1);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews[i] = rowTextView;
                    }
                } else if (Applications.STextDirection == 4) {

                    // Direction 4: bottom-right.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                    for (int i = 0; i < textViews.length; i++) {
                        final TextView rowTextView = new TextView(activity);

                        if (CAP_LATTER)
                            rowTextView.setText(arrayLyricsLine[i].toUpperCase());
                        else
                            rowTextView.setText(arrayLyricsLine[i]);

                        rowTextView.setTextColor(Applications.STextColor);
                        rowTextView.setBackgroundColor(Applications.STextBGColor);
                        rowTextView.setTypeface(Applications.Stypeface);
                        rowTextView.setTextSize(text_size);
                        rowTextView.setSingleLine(true);

                        // Every row gets 0, 0, 0, 10, first or not.
                        if (i == 0)
                            Bottom_Right_Direction.getBottomRightDirection(rowTextView, lp1, 0, 0, 0, 10);
                        else
                            Bottom_Right_Direction.getBottomRightDirection(rowTextView, lp1, 0, 0, 0, 10);
                        // All rows share this one lp1 instance.
                        rowTextView.setLayoutParams(lp1);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(rowTextView);
                            }
                        });
                        textViews[i] = rowTextView;
                    }
                }
                // Holds one view per comma piece, or all nulls when no direction branch matched.
                return textViews;
            }
        } catch (Exception e) {
            // Any exception, such as an index past the last line or a failed drawable cast, is
            // only printed; control falls through to return null.
            e.printStackTrace();
        }

        // Reached only after an exception, so callers must handle null; views added or queued
        // before the failure stay in the layout.
        return null;
    }
}
