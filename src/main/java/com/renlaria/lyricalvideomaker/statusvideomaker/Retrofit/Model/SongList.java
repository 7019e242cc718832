package com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of Get_Data: {"data":[song, ...]}; the list Gson fills is returned as is, so callers may
 * change it in place.
 */
public class SongList {

    @SerializedName("data")
    List<SongData> data;

    /**
     * Null when the answer has no data key.
     */
    public List<SongData> songData() {
        return data;
    }
}
