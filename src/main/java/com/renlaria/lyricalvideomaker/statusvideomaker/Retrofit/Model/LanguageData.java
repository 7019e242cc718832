/*
 * Gson target for the language list: data holds entries of id and name. With no setters, fields
 * are filled only by parsing, and a missing data key makes getData() return null.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of Get_Main_Category: {"data":[{"id":1,"name":"Hindi"}, ...]}.
 */
public class LanguageData {

    @SerializedName("data")
    List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
