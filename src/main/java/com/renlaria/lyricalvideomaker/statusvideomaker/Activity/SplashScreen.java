/*
 * Start screen that first loads the saved letter-case choice into Utils.CAP_LATTER. It then asks
 * for the storage permissions when either one is missing, and opens the home screen either
 * directly or from the permission result callback, closing itself each time.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.MainActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils;

/**
 * Launcher: asks for the storage permissions when missing, loads the saved letter-case choice and
 * opens the home screen.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Both are requested together in one dialog, with request code 1.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Loaded before any other screen opens, so later screens read the saved choice.
        Utils.CAP_LATTER = Applications.getPreference_CapAll(this);

        // A single missing permission is enough to request both again.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            openMain();
        }
    }

    /**
     * The home screen opens whatever the answer was.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whatever the request code or grantResults are, so a denial still reaches the home
        // screen.
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // Finishing keeps this screen out of the back stack, so back from the home screen does not
        // return here.
        finish();
    }
}
