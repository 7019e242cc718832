/*
 * Shows a notice built from three intent extras: the message text, a flag that only picks the
 * button label, and a url that the button opens with ACTION_VIEW.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlaria.lyricalvideomaker.statusvideomaker.R;

/**
 * Notice screen from the server's update info: the message and one button opening its url.
 */
public class NotificationActivity extends AppCompatActivity {

    TextView tv_description;
    Button btn_open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        tv_description = findViewById(R.id.tv_description);
        btn_open = findViewById(R.id.btn_open);

        tv_description.setText(getIntent().getStringExtra("description"));
        // true for the forced update, which only changes the button's word.
        if (getIntent().getBooleanExtra("getNotificationType", false)) {
            btn_open.setText(R.string.home_update);
        } else {
            btn_open.setText(R.string.home_open);
        }

        // Read once and made final so the click listener can use it.
        final String url = getIntent().getStringExtra("url");
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null url or no app able to open it throws here; the exception is caught, so
                // the tap does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
