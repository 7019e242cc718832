/*
 * Drives the home screen: it sizes the menu buttons, starts ad loading, and sends taps to theme
 * selection, saved creations, an outside store listing, sharing and rating. On creation it also
 * asks a remote API for a list of other apps and an update record, but only while
 * Applications.appsModels is empty. The update record's status then decides one of four outcomes:
 * NotificationActivity replaces this screen, an UpdateDialog appears, or nothing changes. A
 * loading dialog is shown before a full-screen ad and is dismissed in onResume when the user
 * returns. The back button leads to ExitActivity only once the app list has been filled.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.CreationActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.ExitActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.LanguageActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.NotificationActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Ads.FacebookAdsCalss;
import com.renlaria.lyricalvideomaker.statusvideomaker.Ads.GoogleAdsClass;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.AppsModel;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.LoadingDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.UpdateDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.Model.UpdateModel;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.APIClient;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.APIInterface;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Ui;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Glare overlays drawn over the two main buttons. Each is hidden while its button is held down
     * and shown again when the finger lifts.
     */
    private ImageView iv_mycreation_glare, iv_magical_glare;
    private ImageView iv_select_video_theme;
    ImageButton iv_creation;
    ImageView iv_back;
    ImageView share, rateas;
    RelativeLayout lv_mycreation;


    /**
     * Set to true when an update screen or dialog takes over, and back to false when the user
     * dismisses the prompt.
     */
    boolean updateBoolean = false;
    boolean fullAdsCallBoolean = false;

    LinearLayout netive_ads;

    RelativeLayout rl_menu_show, rl_menu_hide;


    /**
     * Kept as a field so onResume can dismiss the dialog that covered the screen while the
     * interstitial was opening.
     */
    LoadingDialog loadingDialog;




    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        netive_ads = findViewById(R.id.netive_ads);

        iv_mycreation_glare = findViewById(R.id.iv_MyCreationHover);
        iv_magical_glare = findViewById(R.id.iv_magicalHoverHover);
        iv_select_video_theme = findViewById(R.id.iv_select_video_theme);
        iv_creation = findViewById(R.id.iv_creation);
        rl_menu_show = findViewById(R.id.rl_menu_show);
        lv_mycreation = findViewById(R.id.lv_mycreation);
        rl_menu_hide = findViewById(R.id.rl_menu_hide);
        iv_back = findViewById(R.id.iv_back);


        share = findViewById(R.id.share);
        rateas = findViewById(R.id.rateas);



        // iv_creation and iv_select_video_theme both get 801 by 240, so the two large buttons come
        // out the same size through the Ui helpers.
        Ui.setHeightWidth(this, iv_creation, 801, 240);
        Ui.setHeightWidth(this, iv_creation, 801, 240);
        Ui.setMarginTop(this, iv_creation, 60);
        Ui.setHeight(this, iv_mycreation_glare, 652);
        Ui.setHeight(this, iv_magical_glare, 704);
        Ui.setMarginBottom(this, iv_magical_glare, 200);
        Ui.setHeightWidth(this, iv_select_video_theme, 801, 240);


        // Ads start loading here, before any tap, so a loaded interstitial can be ready when
        // lv_mycreation is pressed. The banner is placed inside the netive_ads container.
        FacebookAdsCalss.setmNativeAdsManagerLoad(this);
        GoogleAdsClass.loadNativeAdGoogle(this);
        GoogleAdsClass.load_Recycleview_NativeAds(this);
        GoogleAdsClass.preloadFullScreenAds(this);
        GoogleAdsClass.bannerAdLoadGoogle(this, netive_ads);


        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires after the glare is toggled.
        iv_creation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_mycreation_glare.setVisibility(View.INVISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    iv_mycreation_glare.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        iv_select_video_theme.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    iv_magical_glare.setVisibility(View.INVISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    iv_magical_glare.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // Opens an outside store listing with ACTION_VIEW. The catch keeps the activity alive if
        // no app can handle the link.
        iv_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=boom.magicvideomaker.magiceffect.photovideomaker"));
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_select_video_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), LanguageActivity.class));
            }
        });
        // If a Facebook interstitial is already loaded, CreationActivity is started from the ad's
        // dismiss callback, so navigation waits until the ad closes. Otherwise a new ad is
        // requested and CreationActivity opens at once.
        lv_mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    mfacebookFullscreen = FacebookAdsCalss.getFacebookFullscreenads();
                    if (mfacebookFullscreen != null && mfacebookFullscreen.isAdLoaded()) {
                        // Only onInterstitialDismissed does any work; the other callbacks are left
                        // empty. An ad that fails to show therefore never starts CreationActivity
                        // from here.
                        mfacebookFullscreen.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Requesting the next interstitial before navigating gives the
                                // following tap a chance to find a loaded ad.
                                FacebookAdsCalss.facebookloadInterstitial(MainActivity.this);

                                startActivity(new Intent(getApplicationContext(), CreationActivity.class));
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        // A non-cancelable loading dialog covers the screen while the ad opens. It
                        // stays up until onResume dismisses it after the user comes back to this
                        // activity.
                        loadingDialog = new LoadingDialog();
                        loadingDialog.setCancelable(false);

                        try {
                            loadingDialog.show(getSupportFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Shown after the listener is set and the dialog is up, so the dismiss
                            // callback is in place before the ad can close.
                            mfacebookFullscreen.show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        FacebookAdsCalss.facebookloadInterstitial(MainActivity.this);

                        startActivity(new Intent(getApplicationContext(), CreationActivity.class));
                    }


                } catch (Exception exception) {
                    // Any failure in the ad path still sends the user to CreationActivity, so the
                    // tap is not silently lost.
                    exception.printStackTrace();
                    startActivity(new Intent(getApplicationContext(), CreationActivity.class));
                }


            }
        });

        // rl_menu_hide and rl_menu_show act as a two-state toggle; each handler hides one and
        // shows the other.
        rl_menu_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_menu_hide.setVisibility(View.GONE);
                rl_menu_show.setVisibility(View.VISIBLE);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_menu_show.setVisibility(View.GONE);
                rl_menu_hide.setVisibility(View.VISIBLE);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing and rating run only when isOnline reports a network; otherwise a short
                // toast is shown and the menu stays open.
                if (isOnline(getApplicationContext())) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Lyrical Video Status Maker");
                        // The shared text is a title line followed by the store link built from
                        // this app's package name, each padded with blank lines.
                        String shareMessage = "\n " + "Lyrical Video Status Maker" + " \n\n";
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.renlaria.lyricalvideomaker.statusvideomaker" + "\n\n";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The menu closes even if starting the chooser threw, because these lines sit
                    // outside the try.
                    rl_menu_show.setVisibility(View.GONE);
                    rl_menu_hide.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rateas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (isOnline(getApplicationContext())) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renlaria.lyricalvideomaker.statusvideomaker"));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rl_menu_show.setVisibility(View.GONE);
                    rl_menu_hide.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Runs on every onCreate, but callTaskList returns at once when the app list is already
        // filled.
        callTaskList();


    }


    /**
     * Holds the interstitial taken from FacebookAdsCalss at tap time so the listener and show()
     * act on the same ad object.
     */
    InterstitialAd mfacebookFullscreen;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // isAdded guards against dismissing a dialog fragment that was never shown or is
            // already gone. The loading dialog is only created on the ad path.
            if (loadingDialog != null && loadingDialog.isAdded())
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created inside callTaskList, only when a fetch actually starts.
     */
    APIInterface apiInterface;


    /**
     * Replaces both the list and updateModel before the asynchronous call, so the response fills
     * fresh objects. onFailure does nothing, which leaves the list empty; the next onCreate will
     * then try again.
     */
    public void callTaskList() {
        if (Applications.appsModels.size() == 0) {
            Applications.appsModels = new ArrayList();
            apiInterface = APIClient.getClient().create(APIInterface.class);
            Applications.updateModel = new UpdateModel();
            Call<ResponseBody> call = apiInterface.Get_More_App(
                    "com.renlaria.lyricalvideomaker.statusvideomaker");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // For an unsuccessful HTTP response Retrofit's body() is null. The
                        // resulting exception is caught below, so no apps are added and no update
                        // check runs.
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Each element of "data" becomes one AppsModel from its name, url, logo,
                        // description and rating strings. For example, three elements give three
                        // entries. A missing key throws and stops the loop, keeping the entries
                        // already added.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Applications.appsModels.add(new AppsModel(jsonArray.getJSONObject(i).getString("name"),
                                    jsonArray.getJSONObject(i).getString("url"), jsonArray.getJSONObject(i).getString("logo"),
                                    jsonArray.getJSONObject(i).getString("description"), jsonArray.getJSONObject(i).getString("rating")));
                        }
                        // The update object is read only after the whole app list has parsed. If
                        // it is missing or has a bad field, updateDialogShow is skipped while the
                        // apps stay in the list.
                        JSONObject jsonObjectUpdate = jsonObject.getJSONObject("update");
                        Applications.updateModel.setMessage(jsonObjectUpdate.getString("message"));
                        Applications.updateModel.setStatus(jsonObjectUpdate.getInt("status"));
                        Applications.updateModel.setUrl(jsonObjectUpdate.getString("url"));
                        Applications.updateModel.setVersion_code(jsonObjectUpdate.getInt("version_code"));
                        // Runs on the main thread through Retrofit's callback, so it can start
                        // activities and show dialogs directly.
                        updateDialogShow();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Status 1 always opens NotificationActivity with getNotificationType false and finishes this
     * screen. Status 2 does the same with true, but only for a version_code above 4. Status 3 may
     * show an UpdateDialog, gated by stored preferences. Any other status leaves the screen
     * unchanged.
     */
    private void updateDialogShow() {
        try {
            if (Applications.updateModel.getStatus() == 1) {
                updateBoolean = true;
                startActivity(new Intent(this,
                        NotificationActivity.class).
                        putExtra("description", Applications.updateModel.getMessage()).
                        putExtra("getNotificationType", false).
                        putExtra("url", Applications.updateModel.getUrl()));
                finish();
            } else if (Applications.updateModel.getStatus() == 2) {
                // Worked case: a version_code of 5 opens NotificationActivity and finishes this
                // activity, while 4 or lower keeps the home screen.
                if (4 < Applications.updateModel.getVersion_code()) {
                    updateBoolean = true;
                    startActivity(new Intent(this,
                            NotificationActivity.class).
                            putExtra("description", Applications.updateModel.getMessage()).
                            putExtra("getNotificationType", true).
                            putExtra("url", Applications.updateModel.getUrl()));
                    finish();
                } else {

                    updateBoolean = false;
                    if (!fullAdsCallBoolean) {
                        
                    }
                }
            } else if (Applications.updateModel.getStatus() == 3) {
                if (4 < Applications.updateModel.getVersion_code()) {
                    updateBoolean = true;
                    // The "update_dialog" preferences store two values: "show", which defaults to
                    // true, and "version", the version_code last dismissed with "don't show
                    // again", which defaults to 0.
                    SharedPreferences preferences = getSharedPreferences("update_dialog", Context.MODE_PRIVATE);
                    boolean show = preferences.getBoolean("show", true);
                    // A stored version that differs from the server's shows the dialog regardless
                    // of "show", so a newer version clears an earlier "don't show again". For
                    // example, stored 0 and server 6 shows it. Only when both are 6 does the
                    // "show" flag decide.
                    if (preferences.getInt("version", 0) != Applications.updateModel.getVersion_code()) {
                        UpdateDialog updateDialog = new UpdateDialog(new UpdateDialog.DialogOnclick() {
                            @Override
                            public void OnDontShowAgain(Dialog dialog) {
                                updateBoolean = false;
                                if (!fullAdsCallBoolean) {
                                    
                                }
                                dialog.dismiss();
                                // Saving show=false together with the current version sends the
                                // next launch with the same version_code into the final else
                                // branch, where no dialog appears.
                                SharedPreferences.Editor editor = getSharedPreferences("update_dialog", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("show", false);
                                editor.putInt("version", Applications.updateModel.getVersion_code());
                                editor.apply();
                            }

                            @Override
                            public void OnCancle(Dialog dialog) {
                                updateBoolean = false;
                                if (!fullAdsCallBoolean) {
                                    
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void OnUpdate(Dialog dialog) {
                                updateBoolean = true;
                                // This dialog's update button opens this app's own store listing,
                                // while the dialog in the else-if branch opens the URL sent by the
                                // server.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renlaria.lyricalvideomaker.statusvideomaker")));
                                dialog.dismiss();
                            }
                        });
                        // Non-cancelable, so only the three callback buttons can close it, and
                        // each of them dismisses it explicitly.
                        updateDialog.setCancelable(false);
                        // The message travels in the fragment's arguments bundle, which
                        // UpdateDialog reads under the key "message".
                        Bundle params = new Bundle();
                        params.putString("message", Applications.updateModel.getMessage());
                        updateDialog.setArguments(params);
                        updateDialog.show(getSupportFragmentManager(), "");
                    } else if (show) {
                        UpdateDialog updateDialog = new UpdateDialog(new UpdateDialog.DialogOnclick() {
                            @Override
                            public void OnDontShowAgain(Dialog dialog) {
                                updateBoolean = false;
                                if (!fullAdsCallBoolean) {
                                    
                                }
                                dialog.dismiss();

                                SharedPreferences.Editor editor =
                                        getSharedPreferences("update_dialog", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("show", false);
                                editor.putInt("version", Applications.updateModel.getVersion_code());
                                editor.apply();
                            }

                            @Override
                            public void OnCancle(Dialog dialog) {
                                updateBoolean = false;
                                if (!fullAdsCallBoolean) {
                                    
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void OnUpdate(Dialog dialog) {
                                updateBoolean = true;
                                // Opens whatever URL the update record carried, passed straight to
                                // Uri.parse.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(Applications.updateModel.getUrl())));
                                dialog.dismiss();
                            }
                        });
                        updateDialog.setCancelable(false);
                        Bundle params = new Bundle();
                        params.putString("message", Applications.updateModel.getMessage());
                        updateDialog.setArguments(params);
                        updateDialog.show(getSupportFragmentManager(), "");
                    } else {
                        updateBoolean = false;
                        if (!fullAdsCallBoolean) {
                            
                        }
                    }
                } else {
                    updateBoolean = false;
                    if (!fullAdsCallBoolean) {
                        
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as the active network is connected or connecting. When that test fails,
     * the later branches check the active network again, and with no usable active network it
     * scans every network for a WIFI or MOBILE one that is both connected and available. The
     * default result is false.
     */
    public static Boolean isOnline(Context mContext) {
        ConnectivityManager conectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conectivityManager.getActiveNetworkInfo();
        boolean suc = false;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            suc = true;
        } else if ((activeNetworkInfo != null) && activeNetworkInfo.isConnected() && conectivityManager.getActiveNetworkInfo().isAvailable()) {
            suc = true;
        } else if ((activeNetworkInfo != null) && activeNetworkInfo.isConnected()) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                // Connection attempt to the probe URL waits at most 3000 ms; only an HTTP 200
                // response counts as online.
                urlc.setConnectTimeout(3000);
                urlc.connect();
                if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    suc = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (conectivityManager != null) {
            // Logs each network's type name and stops at the first match. The name comparison
            // ignores case.
            NetworkInfo[] networkInfos = conectivityManager.getAllNetworkInfo();
            for (NetworkInfo netWorkType : networkInfos) {
                System.out.println("get network type :::" + netWorkType.getTypeName());
                if ((netWorkType.getTypeName().equalsIgnoreCase("WIFI")
                        || netWorkType.getTypeName().equalsIgnoreCase("MOBILE"))
                        && netWorkType.isConnected() && netWorkType.isAvailable()) {
                    suc = true;
                    break;
                }
            }
        }
        return suc;
    }


    /**
     * While the app list has entries, back opens ExitActivity with a fade and leaves this activity
     * running. With an empty list, or if anything throws, the default back behaviour runs instead.
     */
    @Override
    public void onBackPressed() {
        try {
            if (Applications.appsModels.size() != 0) {
                try {
                    startActivity(new Intent(getApplicationContext(), ExitActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }
}
