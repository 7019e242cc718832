/*
 * Robolectric tests for the finished-video screens: the viewer that previews one file from
 * Applications.screateVideo, and the creations list that shows those files. The helper video
 * writes a small file with a chosen modification time. The helper view registers that file with
 * ShadowMediaPlayer and launches VideoViewActivity with the path and the rateas extra. rateDialog
 * finds the rating prompt by its empty tag. Tests click views and then read the intents the shadow
 * activity recorded, taking them in the order they were started.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.CreationActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.VideoViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class CreationTest extends AppTest {

    /**
     * Writes the bytes of "video " plus the name, then sets the modification time so a test
     * controls list order; e.g. a file at 1600000000000L counts as newer than one at
     * 1300000000000L.
     */
    private static File video(String name, long modified) throws Exception {
        File file = new File(Applications.screateVideo, name);
        Files.write(file.toPath(), ("video " + name).getBytes());
        file.setLastModified(modified);
        return file;
    }

    private static VideoViewActivity view(File video) {
        // Media info is keyed by this exact path: a 1000 ms duration with no preparation delay, so
        // the player has a prepared file during setup.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("VideoPath", video.getPath()).putExtra("rateas", true);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // Commits fragments added during setup, such as the rating prompt, before the caller looks
        // them up by tag.
        activity.getFragmentManager().executePendingTransactions();
        return activity;
    }

    private static DialogFragment rateDialog(Activity activity) {
        // A null result means no prompt was added to this activity.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
    }

    @Test
    public void viewerSharesTheFileAndAsksForARatingOnce() throws Exception {
        File file = video("mine.mp4", 1000);
        VideoViewActivity viewer = view(file);
        assertEquals("Video Preview", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());

        // The share must carry a content Uri from the app's share authority, and reading through
        // that Uri must give back the file's exact bytes.
        viewer.findViewById(R.id.lv_whatsapp).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renlaria.lyricalvideomaker.statusvideomaker.share", stream.getAuthority());
        try (InputStream in = viewer.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }

        // The first viewer shows the rating prompt, and its rate button opens a store link ending
        // in the app id.
        assertTrue(rateDialog(viewer).getDialog().isShowing());
        rateDialog(viewer).getDialog().findViewById(R.id.rl_rate).performClick();
        Intent store = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.renlaria.lyricalvideomaker.statusvideomaker"));

        // A second viewer on the same file adds no prompt, so the rating is asked for only once
        // across launches.
        assertNull(rateDialog(view(file)));
    }

    @Test
    public void backFromARenderedVideoOpensCreationsInAClearedTask() throws Exception {
        File file = video("made.mp4", 1000);
        // Masking with cleared checks that both bits are set while ignoring any other flags the
        // intent carries.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        VideoViewActivity viewer = view(file);
        viewer.findViewById(R.id.imageView).performClick();
        Intent button = shadowOf(viewer).getNextStartedActivity();
        // A new viewer gives the back press its own started-activity queue, separate from the one
        // that holds the button's intent.
        viewer = view(file);
        viewer.onBackPressed();
        Intent back = shadowOf(viewer).getNextStartedActivity();
        // The button and the back press must give the same result: CreationActivity, a new cleared
        // task, and activityback true.
        for (Intent creations : new Intent[]{button, back}) {
            assertEquals(CreationActivity.class.getName(), creations.getComponent().getClassName());
            assertEquals(cleared, creations.getFlags() & cleared);
            assertTrue(creations.getBooleanExtra("activityback", false));
        }
    }

    @Test
    public void creationsListNewestFirstAndOpenOne() throws Exception {
        // This list is built before any file exists, so the empty label must be visible.
        CreationActivity empty = Robolectric.buildActivity(CreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());

        // The times are given out of order: 1.mp4 is oldest, 3.mp4 is in between and 2.mp4 is
        // newest, so newest-first order is 2, 3, 1.
        video("1.mp4", 1000000000000L);
        File newest = video("2.mp4", 1600000000000L);
        video("3.mp4", 1300000000000L);
        // A non-video file in the same folder must not be listed, which keeps the count at 3.
        Files.write(new File(Applications.screateVideo, "notes.txt").toPath(), new byte[1]);
        CreationActivity list = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Runs whatever the screen posted to the main looper before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        RecyclerView rows = list.findViewById(R.id.rv_creation);
        assertEquals(3, rows.getAdapter().getItemCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
        }
        assertArrayEquals(new String[]{"2.mp4", "3.mp4", "1.mp4"}, names);

        // The first row is the newest file; it opens the viewer with the absolute path and
        // FlagBoolean set.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), open.getStringExtra("VideoPath"));
        assertTrue(open.getBooleanExtra("FlagBoolean", false));
    }
}
