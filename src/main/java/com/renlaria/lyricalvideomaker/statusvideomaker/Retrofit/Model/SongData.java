package com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One song of Get_Data: audio is the file's path under the server root, audio_size its size in
 * bytes as a digits string, lyrics lines split by newline and parts by comma.
 */
public class SongData {

    @SerializedName("name")
    String name;
    @SerializedName("audio")
    String audio;
    /**
     * Kept as the string sent. Turning it into the int byte count AudioDialog takes is left to
     * callers.
     */
    @SerializedName("audio_size")
    String audioSize;
    @SerializedName("lyrics")
    String lyrics;

    public String getName() {
        return name;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public String getLyrics() {
        return lyrics;
    }
}
