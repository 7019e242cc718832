/*
 * Tests the language list and AudioActivity against the catalogue server at Applications.sRootUrl.
 * AudioActivity shows category tabs, a paged song list with search, and song downloads. Some tests
 * first rewrite the catalogue file through editLove, which works because the server reads that
 * file on every request. open builds the activity and waits for the first rows. row scrolls to a
 * position and idles the looper so it is laid out. Reading the last loaded row is what makes the
 * next page load. Hindi's whole list holds 36 songs (30 Love, 3 Sad, 3 Friendship), loaded 24 per
 * page.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.AudioActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.GalleryActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.LanguageActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Fragment.TabFragment;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class SongsTest extends AppTest {

    @Test
    public void songs() {
        Applications.LanguageFLAG = false;
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = languages.findViewById(R.id.language_Recycleview);
        // The language rows arrive from the server, so the test waits for three of them: Hindi,
        // English and Punjabi, in that order.
        waitFor(() -> list.getChildCount() == 3, 5000);
        String[] names = {"Hindi", "English", "Punjabi"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list, i, R.id.tv_language));
        }
        row(list, 0).performClick();
        Intent next = shadowOf(languages).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), next.getComponent().getClassName());
        // Row 0 (Hindi) must carry language id 1.
        assertEquals(1, next.getIntExtra("Language", 0));

        AudioActivity audio = open(next);
        RecyclerView tabs = audio.findViewById(R.id.category_Recycleview);
        assertEquals("Friendship", text(tabs, 2, R.id.txt_tab_name));
        RecyclerView songs = audio.findViewById(R.id.recycleview);
        // Only the first page of 24 is loaded until row 23 is read. Reading it loads the remaining
        // 12, giving 36.
        assertEquals(24, songs.getAdapter().getItemCount());
        assertEquals("Love Song 24", text(songs, 23, R.id.tv_lyrics_name));
        assertEquals(36, songs.getAdapter().getItemCount());
        assertEquals("Friendship Song 03", text(songs, 35, R.id.tv_lyrics_name));

        audio.findViewById(R.id.tv_search).performClick();
        ((EditText) audio.findViewById(R.id.editText)).setText("SAD");
        // "SAD" matches the "Sad Song" names, so the search ignores case. Only the 3 Sad songs
        // remain.
        assertEquals(3, songs.getAdapter().getItemCount());
        assertEquals("Sad Song 03", text(songs, 2, R.id.tv_lyrics_name));
        audio.findViewById(R.id.iv_searchclose).performClick();
        // Closing the search brings back all 36 loaded rows, not just the first page.
        assertEquals(36, songs.getAdapter().getItemCount());
    }

    @Test
    public void audio() throws Exception {
        // Both fields are cleared so the checks below prove that the tap set them.
        Applications.sAudioFile = null;
        Utils.lyrics = null;
        AudioActivity audio = open(language(1));
        RecyclerView songs = audio.findViewById(R.id.recycleview);
        row(songs, 0).findViewById(R.id.cardview).performClick();
        waitFor(() -> shadowOf(audio).peekNextStartedActivity() != null, 5000);
        assertEquals(GalleryActivity.class.getName(), shadowOf(audio).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(Applications.sAudioFile);
        assertEquals(Applications.slyricsvideo, saved.getParent());
        assertArrayEquals(Files.readAllBytes(new File("stubs/catalogueserver/data/audio/song1.mp3").toPath()),
                Files.readAllBytes(saved.toPath()));
        // Utils.lyrics must equal the first Love song's lyrics field in the catalogue.
        assertEquals(love(read()).get(0).getAsJsonObject().get("lyrics").getAsString(), Utils.lyrics);
    }

    @Test
    public void pageCountRoundsUp() throws Exception {
        // Love is cut to 19 songs, so the whole list holds 19 + 3 + 3 = 25. That makes two pages,
        // 24 then 1.
        editLove(s -> { while (s.size() > 19) s.remove(19); });
        RecyclerView songs = open(language(1)).findViewById(R.id.recycleview);
        assertEquals(24, songs.getAdapter().getItemCount());
        // Reading the last row of the first page loads the second page.
        text(songs, 23, R.id.tv_lyrics_name);
        assertEquals("Friendship Song 03", text(songs, 24, R.id.tv_lyrics_name));
        assertEquals(25, songs.getAdapter().getItemCount());
    }

    @Test
    public void fileSizeBands() throws Exception {
        // The size bands step by 1024. 1536 / 1024 = 1.5 gives 1.5KB. 1048575 bytes is 1023.999
        // KB, which shows as 1024.0KB because it is still below the MB band. 2^20, 2^30 and 2^40
        // give 1.0MB, 1.0GB and 1.0TB.
        String[] sizes = {"1023", "1024", "1536", "1048575", "1048576", "1073741824", "1099511627776"};
        String[] shown = {"1023.0Bytes", "1.0KB", "1.5KB", "1024.0KB", "1.0MB", "1.0GB", "1.0TB"};
        // Sizes are stored as strings on the first seven Love songs, before the activity asks for
        // them.
        editLove(s -> { for (int i = 0; i < sizes.length; i++) s.get(i).getAsJsonObject().addProperty("audio_size", sizes[i]); });
        RecyclerView songs = open(language(1)).findViewById(R.id.recycleview);
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(sizes[i], shown[i], text(songs, i, R.id.tv_duration));
        }
    }

    @Test
    public void failedDownload() {
        // The reset makes sure the latest toast comes from this test.
        ShadowToast.reset();
        AudioActivity audio = open(language(2));
        RecyclerView songs = audio.findViewById(R.id.recycleview);
        // Row 7 of language 2 names an audio file the server does not have, so that path returns
        // 404.
        assertEquals("Missing Song", text(songs, 7, R.id.tv_lyrics_name));
        row(songs, 7).findViewById(R.id.cardview).performClick();
        waitFor(() -> "Audio download failed".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A failed download must leave no partial file and start no next screen.
        assertFalse(new File(Applications.slyricsvideo, "missing.mp3").exists());
        assertNull(shadowOf(audio).getNextStartedActivity());
    }

    @Test
    public void tabShownAgainKeepsItsRowsAndANewLanguageSelectsTheFirstTab() {
        // The controller is kept so the activity can be paused and resumed later, as when the user
        // comes back from the language screen.
        ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class, language(1)).setup();
        AudioActivity audio = controller.get();
        tab(audio, 2, "Friendship Song 01");
        tab(audio, 0, "Love Song 01");
        // Returning to the Love tab shows its first page of 24 again.
        assertEquals(24, songs(audio).getAdapter().getItemCount());
        tab(audio, 1, "Sad Song 01");

        audio.findViewById(R.id.iv_language).performClick();
        // LanguageActivity is built from the intent AudioActivity started, so the choice goes back
        // through that path.
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(audio).getNextStartedActivity()).setup().get();
        RecyclerView list = languages.findViewById(R.id.language_Recycleview);
        waitFor(() -> list.getChildCount() == 3, 5000);
        row(list, 1).performClick();
        // The test expects the resume to reload with the new language: Happy Song 01 first, the
        // first tab selected, and 3 matches for "party".
        controller.pause().resume();
        waitFor(() -> songs(audio) != null && songs(audio).getChildCount() > 0
                && "Happy Song 01".equals(text(songs(audio), 0, R.id.tv_lyrics_name)), 5000);
        RecyclerView tabs = audio.findViewById(R.id.category_Recycleview);
        assertEquals(View.VISIBLE, row(tabs, 0).findViewById(R.id.iv_selection).getVisibility());
        audio.findViewById(R.id.tv_search).performClick();
        ((EditText) audio.findViewById(R.id.editText)).setText("party");
        assertEquals(3, songs(audio).getAdapter().getItemCount());
    }

    @Test
    public void searchedListGainsOnlyTheNextPagesMatches() {
        AudioActivity audio = open(language(1));
        RecyclerView songs = audio.findViewById(R.id.recycleview);
        audio.findViewById(R.id.tv_search).performClick();
        ((EditText) audio.findViewById(R.id.editText)).setText("love");
        // The whole first page of 24 is Love songs, so all of them match "love".
        assertEquals(24, songs.getAdapter().getItemCount());
        text(songs, 23, R.id.tv_lyrics_name);
        // The next page, rows 24 to 35, contributes only Love 25 to 30, so 24 + 6 = 30.
        assertEquals(30, songs.getAdapter().getItemCount());
        assertEquals("Love Song 30", text(songs, 29, R.id.tv_lyrics_name));
        audio.findViewById(R.id.iv_searchclose).performClick();
        assertEquals(36, songs.getAdapter().getItemCount());
    }

    @Test
    public void tabRecreatedByTheSystemKeepsItsCategory() {
        AudioActivity audio = open(language(1));
        tab(audio, 1, "Sad Song 01");
        FragmentManager fragments = audio.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.lv_container);
        // As the system brings a fragment back: the no-argument constructor, then the saved arguments.
        Fragment restored = fragments.getFragmentFactory().instantiate(TabFragment.class.getClassLoader(), TabFragment.class.getName());
        restored.setArguments(shown.getArguments());
        // commitNow applies the replace synchronously, so the restored fragment's view exists on
        // the next line.
        fragments.beginTransaction().replace(R.id.lv_container, restored).commitNow();
        RecyclerView songs = restored.getView().findViewById(R.id.recycleview);
        waitFor(() -> songs.getAdapter() != null, 5000);
        // The restored fragment must show the Sad category's 3 songs, not the whole list.
        assertEquals(3, songs.getAdapter().getItemCount());
    }

    @Test
    public void noCategoriesOrAnErrorMakesNoTabs() throws Exception {
        // The server answers an unknown language id with an empty data array. An empty tabs
        // adapter is therefore expected, not a missing one.
        AudioActivity none = Robolectric.buildActivity(AudioActivity.class, language(9)).setup().get();
        RecyclerView tabs = none.findViewById(R.id.category_Recycleview);
        waitFor(() -> tabs.getAdapter() != null, 5000);
        assertEquals(0, tabs.getAdapter().getItemCount());

        AtomicInteger asked = new AtomicInteger();
        // Port 0 takes any free port. Every request gets status 500 with no body (length -1), and
        // asked counts the requests.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        Applications.sRootUrl = "http://127.0.0.1:" + failing.getAddress().getPort();
        try {
            AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, language(1)).setup().get();
            // The test waits for exactly one request, then sleeps so the failed response can
            // arrive, and idles the looper so its callback runs. On error the tabs adapter must
            // stay null.
            waitFor(() -> asked.get() == 1, 5000);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(((RecyclerView) audio.findViewById(R.id.category_Recycleview)).getAdapter());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            failing.stop(0);
        }
    }

    private static RecyclerView songs(AudioActivity audio) {
        return audio.findViewById(R.id.recycleview);
    }

    /** Taps the tab and waits for its list to show its first song. */
    private static void tab(AudioActivity audio, int position, String first) {
        // The tap waits for the current list so it does not hit a list that is still loading.
        waitFor(() -> songs(audio) != null && songs(audio).getChildCount() > 0, 5000);
        row(audio.findViewById(R.id.category_Recycleview), position).findViewById(R.id.iv_tab).performClick();
        // The new tab is shown once its first row holds the expected song name.
        waitFor(() -> songs(audio) != null && songs(audio).getChildCount() > 0
                && first.equals(text(songs(audio), 0, R.id.tv_lyrics_name)), 5000);
    }

    private static Intent language(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), AudioActivity.class).putExtra("Language", id);
    }

    private static AudioActivity open(Intent intent) {
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        waitFor(() -> {
            RecyclerView songs = audio.findViewById(R.id.recycleview);
            return songs != null && songs.getChildCount() > 0;
        }, 5000);
        return audio;
    }

    /** The row at the position, scrolled into view as the user would. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a scroll. Idling the looper runs the layout, and without
        // it findViewByPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static JsonObject read() throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(catalogue().toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Hindi's first category, Love: the start of Hindi's whole list (category 0). */
    private static JsonArray love(JsonObject all) {
        // The path is languages[0], then categories[0], then songs, which is Hindi's Love list.
        return all.getAsJsonArray("languages").get(0).getAsJsonObject().getAsJsonArray("categories")
                .get(0).getAsJsonObject().getAsJsonArray("songs");
    }

    /**
     * A read-modify-write of the whole file, so it must run before the activity requests the songs
     * it changes.
     */
    private static void editLove(Consumer<JsonArray> edit) throws Exception {
        JsonObject all = read();
        edit.accept(love(all));
        Files.write(catalogue().toPath(), new Gson().toJson(all).getBytes(StandardCharsets.UTF_8));
    }
}
