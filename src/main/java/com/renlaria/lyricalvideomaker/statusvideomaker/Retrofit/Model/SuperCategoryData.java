/*
 * Gson target for a category list, shaped like the language list: data holds entries of id and
 * name. getData() returns null when data is absent.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of Get_Category/{id}: {"data":[{"id":3,"name":"Love"}, ...]}.
 */
public class SuperCategoryData {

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

        /**
         * Unlike the language entries, an id here can be changed after parsing.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }
    }
}
