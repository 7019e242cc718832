/*
 * Declares the HTTP endpoints for Retrofit, each returning a Call. The POST methods send their
 * arguments as URL-encoded form fields, and Get_SuperCategory puts its id into the URL path. The
 * typed results are parsed into the model classes, while the two ResponseBody methods return the
 * raw body.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit;

import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model.LanguageData;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model.SongList;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model.SuperCategoryData;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIInterface {

    @FormUrlEncoded
    @POST("/Get_Data")
    Call<SongList> getData(@Field("category_id") String category_id,
                           @Field("sub_category_id") String sub_category_id);

    @GET("/Get_Main_Category")
    Call<LanguageData> Get_Language_catgory();

    @GET("/Get_Category/{id}")
    Call<SuperCategoryData> Get_SuperCategory(@Path("id") String id);

    @FormUrlEncoded
    @POST("/Get_More_App")
    Call<ResponseBody> Get_More_App(@Field("package_name") String package_name);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root; lat and long are sent as form values built from
     * the Double arguments.
     */
    @FormUrlEncoded
    @POST("api/signup")
    Call<ResponseBody> Signup(@Field("mobile") String mobile, @Field("pincode") String pincode, @Field("lat") Double lat, @Field("long") Double mlong);
}
