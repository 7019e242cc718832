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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.AudioActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.GalleryActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.LanguageActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

public class SongsTest extends AppTest {

    @Test
    public void songs() {
        Applications.LanguageFLAG = false;
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = languages.findViewById(R.id.language_Recycleview);
        waitFor(() -> list.getChildCount() == 3, 5000);
        String[] names = {"Hindi", "English", "Punjabi"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list, i, R.id.tv_language));
        }
        row(list, 0).performClick();
        Intent next = shadowOf(languages).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("Language", 0));

        AudioActivity audio = open(next);
        RecyclerView tabs = audio.findViewById(R.id.category_Recycleview);
        assertEquals("Friendship", text(tabs, 2, R.id.txt_tab_name));
        RecyclerView songs = audio.findViewById(R.id.recycleview);
        assertEquals(24, songs.getAdapter().getItemCount());
        assertEquals("Love Song 24", text(songs, 23, R.id.tv_lyrics_name));
        assertEquals(36, songs.getAdapter().getItemCount());
        assertEquals("Friendship Song 03", text(songs, 35, R.id.tv_lyrics_name));

        audio.findViewById(R.id.tv_search).performClick();
        ((EditText) audio.findViewById(R.id.editText)).setText("SAD");
        assertEquals(3, songs.getAdapter().getItemCount());
        assertEquals("Sad Song 03", text(songs, 2, R.id.tv_lyrics_name));
        audio.findViewById(R.id.iv_searchclose).performClick();
        assertEquals(36, songs.getAdapter().getItemCount());
    }

    @Test
    public void audio() throws Exception {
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
        assertEquals(love(read()).get(0).getAsJsonObject().get("lyrics").getAsString(), Utils.lyrics);
    }

    @Test
    public void pageCountRoundsUp() throws Exception {
        editLove(s -> { while (s.size() > 19) s.remove(19); });
        RecyclerView songs = open(language(1)).findViewById(R.id.recycleview);
        assertEquals(24, songs.getAdapter().getItemCount());
        text(songs, 23, R.id.tv_lyrics_name);
        assertEquals("Friendship Song 03", text(songs, 24, R.id.tv_lyrics_name));
        assertEquals(25, songs.getAdapter().getItemCount());
    }

    @Test
    public void fileSizeBands() throws Exception {
        String[] sizes = {"1023", "1024", "1536", "1048575", "1048576", "1073741824", "1099511627776"};
        String[] shown = {"1023.0Bytes", "1.0KB", "1.5KB", "1024.0KB", "1.0MB", "1.0GB", "1.0TB"};
        editLove(s -> { for (int i = 0; i < sizes.length; i++) s.get(i).getAsJsonObject().addProperty("audio_size", sizes[i]); });
        RecyclerView songs = open(language(1)).findViewById(R.id.recycleview);
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(sizes[i], shown[i], text(songs, i, R.id.tv_duration));
        }
    }

    @Test
    public void failedDownload() {
        ShadowToast.reset();
        AudioActivity audio = open(language(2));
        RecyclerView songs = audio.findViewById(R.id.recycleview);
        assertEquals("Missing Song", text(songs, 7, R.id.tv_lyrics_name));
        row(songs, 7).findViewById(R.id.cardview).performClick();
        waitFor(() -> "Audio download failed".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(new File(Applications.slyricsvideo, "missing.mp3").exists());
        assertNull(shadowOf(audio).getNextStartedActivity());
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
        return all.getAsJsonArray("languages").get(0).getAsJsonObject().getAsJsonArray("categories")
                .get(0).getAsJsonObject().getAsJsonArray("songs");
    }

    private static void editLove(Consumer<JsonArray> edit) throws Exception {
        JsonObject all = read();
        edit.accept(love(all));
        Files.write(catalogue().toPath(), new Gson().toJson(all).getBytes(StandardCharsets.UTF_8));
    }
}
