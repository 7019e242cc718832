package com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the catalogue server; built from Applications.sRootUrl as it is at each call. Answers
 * are delivered on the main thread, as Retrofit does on a device.
 */
public class APIClient {

    public static Retrofit getClient() {
        // Built anew on each call, so a changed sRootUrl (the tests set it) takes effect. A base
        // URL that has a path must end in "/", or Retrofit throws.
        return new Retrofit.Builder()
                .baseUrl(Applications.sRootUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
