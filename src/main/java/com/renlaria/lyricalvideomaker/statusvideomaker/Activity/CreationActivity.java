/*
 * Builds the list of finished videos once when the screen opens and shows it in a vertical
 * RecyclerView through an inner adapter. onCreate scans the output folder, keeps only .mp4 files,
 * sorts them and hands the shared videoList to the adapter. The adapter and its row holders read
 * videoList by position, both to draw a row and to pick the path sent to the player on a tap. Back
 * either just closes the screen or first reopens the home screen, depending on an extra of the
 * starting intent.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.MainActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the videos saved in Applications.screateVideo, newest first; a tap opens one in
 * VideoViewActivity.
 */
public class CreationActivity extends AppCompatActivity {

    /**
     * Filled only in onCreate, so a video saved while this screen stays open does not appear until
     * it is opened again.
     */
    ArrayList<File> videoList = new ArrayList<>();
    RecyclerView rv_creation;
    TextView tv_empty;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.creation_title);
        iv_back = findViewById(R.id.imageView);
        tv_empty = findViewById(R.id.tv_empty);
        rv_creation = findViewById(R.id.rv_creation);

        // listFiles returns null when the folder is missing or cannot be read; the check leaves
        // the list empty, and the empty label then shows.
        File[] files = new File(Applications.screateVideo).listFiles();
        if (files != null) {
            for (File file : files) {
                // Lowercasing lets "clip.MP4" match as well as "clip.mp4"; subfolders and other
                // file types are skipped.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                    videoList.add(file);
                }
            }
        }
        Collections.sort(videoList, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Passing f2 first sorts newest first: if f1 was modified at 1000 and f2 at 2000,
                // the result is positive, so f2 goes ahead of f1.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });

        // The label and the list are set from the same filled list, so the label shows exactly
        // when no video was found.
        tv_empty.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
        rv_creation.setLayoutManager(new LinearLayoutManager(this));
        rv_creation.setAdapter(new CreationAdapter());

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Reached from VideoViewActivity after a render, this is the only screen in the task, so
        // back goes to the home screen.
        if (getIntent().getBooleanExtra("activityback", false)) {
            startActivity(new Intent(CreationActivity.this, MainActivity.class));
        }
        // Runs in both cases, so this screen always leaves the stack; with the extra, the home
        // screen is started just before.
        finish();
    }

    public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.MyView> {
        @NonNull
        @Override
        public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_creation, parent, false);
            return new MyView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyView holder, int position) {
            // Glide decodes a frame of the video file as the thumbnail, and the placeholder stays
            // until that frame is ready.
            Glide.with(CreationActivity.this).load(videoList.get(position)).placeholder(R.drawable.creation_ic_video).into(holder.iv_thumb);
            holder.tv_name.setText(videoList.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        class MyView extends RecyclerView.ViewHolder {
            ImageView iv_thumb;
            TextView tv_name;

            MyView(View view) {
                super(view);
                iv_thumb = view.findViewById(R.id.iv_thumb);
                tv_name = view.findViewById(R.id.tv_name);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CreationActivity.this, VideoViewActivity.class);
                        // The current adapter position is read at tap time, so the path sent
                        // matches the row now shown in that place.
                        intent.putExtra("VideoPath", videoList.get(getAdapterPosition()).getAbsolutePath());
                        intent.putExtra("FlagBoolean", true);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
