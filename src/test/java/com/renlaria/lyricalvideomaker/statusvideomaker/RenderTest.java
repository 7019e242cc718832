/*
 * Tests the save pipeline. SaveActivity draws slideshow frames as JPEGs into
 * Applications.stempImages and then starts BackgroundService with the song path and an output
 * File. The service produces the mp4 with an ffmpeg child process and then opens
 * VideoViewActivity, or MainActivity with a toast on failure. Setup goes through static fields of
 * Applications, Utils, VideoEditActivity and SaveActivity, which must be set before SaveActivity
 * is built. The main looper's clock only moves when a test calls idleFor. ffprobe is started by
 * name, so it must be on the PATH.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.ProgressBar;

import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.SaveActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.VideoEditActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.VideoViewActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Service.BackgroundService;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Locale;

public class RenderTest extends AppTest {

    /**
     * Eight opaque colours that are far apart in RGB, one per slide. render() cycles through them
     * with i % 8.
     */
    private static final int[] COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF,
            0xFFFF00FF, 0xFFFF8000, 0xFF8000FF};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * JPEG at quality 90 is lossy, so pixel checks go through near() rather than exact equality.
     */
    private static void jpeg(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The downloaded song, where AudioActivity leaves it. */
    private File song() throws IOException {
        // REPLACE_EXISTING lets the copy run more than once without failing on an existing file.
        File song = new File(Applications.slyricsvideo, "song1.mp3");
        Files.copy(new File("stubs/catalogueserver/data/audio/song1.mp3").toPath(), song.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return song;
    }

    /** Starts the service as the host would and lets its one-second delay pass. */
    private BackgroundService runService(Intent start) {
        BackgroundService service = Robolectric.buildService(BackgroundService.class, start).create().startCommand(0, 1).get();
        // Advances the paused main looper by one second, which runs whatever the service posted
        // for that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return service;
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha. For example, a decoded
     * (250,3,2) against pure red gives 5+3+2 = 10, which is below 60, so it counts as near.
     */
    private static boolean near(int pixel, int want) {
        return Math.abs(Color.red(pixel) - Color.red(want)) + Math.abs(Color.green(pixel) - Color.green(want))
                + Math.abs(Color.blue(pixel) - Color.blue(want)) < 60;
    }

    @Test
    public void slideshowFramesAndFfmpegMakeTheVideoTheViewerOpens() throws Exception {
        // What the editor leaves: 8 slides, the song, the lyrics and its default theme 4.
        for (int i = 0; i < 8; i++) {
            // 720x1280 matches the width and height that ffprobe must report at the end.
            Bitmap photo = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLOURS[i]);
            jpeg(photo, new File(Applications.simages, i + ".jpg"));
        }
        Applications.sAudioFile = song().getPath();
        Utils.lyrics = "one,two\nthree\nfour,five\nsix\nseven\neight\nnine,ten\neleven\ntwelve";
        Utils.setLyrics();
        Utils.CAP_LATTER = false;
        VideoEditActivity.SthemeSelect = 4;
        Applications.STextDirection = 0;
        Applications.Stypeface = Typeface.createFromAsset(app.getAssets(), "fonts/Montserrat-Regular_0.otf");
        Applications.STextColor = app.getColor(R.color.theme4text);
        Applications.STextBGColor = app.getColor(R.color.theme4back);
        SaveActivity.FLAG_BackgroundService = false;

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        // Each step moves the clock 45 ms until SaveActivity starts a service. The step < 1000 cap
        // fails the test after 45 s of clock time instead of looping forever. peek leaves the
        // intent in place for the getNextStartedService call below.
        for (int step = 0; shadowOf(app).peekNextStartedService() == null; step++) {
            assertTrue("no service after the slideshow", step < 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(45));
        }
        assertEquals(100, ((ProgressBar) save.findViewById(R.id.progressBar)).getProgress());
        File[] frames = new File(Applications.stempImages).listFiles();
        // Frames are numbered Image-<n>.jpg, so the indices below name single frames.
        assertTrue("frames: " + frames.length, frames.length > 800);
        // Mid-slide frames of slides 0, 3 and 7 show those photos.
        int[][] midSlide = {{54, 0}, {388, 3}, {832, 7}};
        for (int[] f : midSlide) {
            Bitmap frame = BitmapFactory.decodeFile(Applications.stempImages + "/Image-" + f[0] + ".jpg");
            assertTrue("frame " + f[0], near(frame.getPixel(frame.getWidth() / 2, 40), COLOURS[f[1]]));
        }

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Applications.sAudioFile, service.getStringExtra("audiopath"));
        File video = (File) service.getSerializableExtra("OutputPath");
        assertEquals(Applications.screateVideo, video.getParent());
        // The name is "Lyrical" followed by 14 digits, for example Lyrical01012024100000.mp4, the
        // fixed name render() uses.
        assertTrue(video.getName(), video.getName().matches("Lyrical\\d{14}\\.mp4"));
        BackgroundService bg = runService(service);
        // The title shows that the service is in the foreground for the encoding stage.
        assertEquals("Video Rendering (2/2)",
                shadowOf(bg).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 120000);

        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(video.getPath(), viewer.getStringExtra("VideoPath"));
        assertTrue(((ProgressBar) save.findViewById(R.id.progressBar1)).getProgress() >= 95);
        // Each csv line holds the codec name, then the type, then the width and height where they
        // apply, and the last line is the duration. Merging stderr means any ffprobe error breaks
        // the line checks.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,codec_name,width,height", "-show_entries", "format=duration", "-of", "csv=p=0",
                video.getPath()).redirectErrorStream(true).start();
        String[] lines = new String(probe.getInputStream().readAllBytes()).trim().split("\n");
        assertEquals("h264,video,720,1280", lines[0]);
        assertEquals("aac,audio", lines[1]);
        // A duration of about 30 s with a 0.5 s tolerance.
        assertEquals(30.0, Double.parseDouble(lines[2]), 0.5);
    }

    /** The capture's frames and the song are there; the service renders them to the returned path. */
    private File render(int frames) throws Exception {
        // These are 9:16 frames, the same aspect as 720x1280, written straight into the frame
        // folder so SaveActivity is skipped.
        Bitmap frame = Bitmap.createBitmap(252, 448, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < frames; i++) {
            frame.eraseColor(COLOURS[i % 8]);
            jpeg(frame, new File(Applications.stempImages, "Image-" + i + ".jpg"));
        }
        File video = new File(Applications.screateVideo, "Lyrical01012024100000.mp4");
        runService(new Intent(app, BackgroundService.class).putExtra("audiopath", song().getPath())
                .putExtra("OutputPath", video).putExtra("setSave", false));
        return video;
    }

    @Test
    public void ffmpegEndedMidRunLeavesNoPartialVideoAndSaysSo() throws Exception {
        // Set to true so the test can check that the failure path clears it.
        SaveActivity.FLAG_BackgroundService = true;
        File video = render(30);

        // ffmpeg has begun writing the file; the system then ends it (as a low-memory kill would).
        waitFor(video::exists, 20000);
        ProcessHandle.current().descendants().filter(p -> p.info().command().orElse("").endsWith("/ffmpeg"))
                .forEach(ProcessHandle::destroy);
        // The run has ended once the service hands on to the next screen: home, not the viewer.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);

        assertFalse(video.exists());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Video rendering failed", ShadowToast.getTextOfLatestToast());
        assertFalse(SaveActivity.FLAG_BackgroundService);
    }

    @Test
    public void frameRateKeepsItsDotInACommaLocale() throws Exception {
        // The German locale formats decimals with a comma. 45 frames over 30 s gives 1.5, which
        // would print as "1,5" there. The finally block restores the old default so later tests
        // are unaffected.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // 45 frames over 30 s: 1.5 frames a second.
            File video = render(45);
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 60000);
            assertEquals(VideoViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(video.exists());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theme9SlideWithAnEmptyLyricLineRuns() {
        // Frames wait for the clock, which the endless confetti would otherwise run on.
        ShadowChoreographer.setPaused(true);
        // The first lyric line is empty, the case this test covers.
        Utils.lyrics = "\nsecond";
        Utils.setLyrics();
        VideoEditActivity.SthemeSelect = 9;
        SaveActivity.FLAG_BackgroundService = false;
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After 200 ms of clock time the test expects the frame progress to read 12.
        assertEquals(12, ((ProgressBar) save.findViewById(R.id.progressBar)).getProgress());
    }
}
