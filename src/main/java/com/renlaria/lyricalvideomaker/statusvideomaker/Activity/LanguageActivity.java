/*
 * Fetches the language list from the server and shows it, marking the saved language. The Retrofit
 * call is asynchronous, and the adapter is installed only in onResponse, so the adapter never
 * reads languageData before it is set. Each row compares its language id with
 * Applications.getPreference. A tap saves the id and then follows one of two paths, picked by the
 * "Changed" extra read in onCreate.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.annotation.SuppressLint;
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

import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.APIClient;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.APIInterface;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model.LanguageData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the server's languages and marks the saved one. Started with the extra "Changed" it only
 * hands the chosen language back to AudioActivity (through Applications.LanguageFLAG); otherwise
 * it opens AudioActivity for it.
 */
public class LanguageActivity extends AppCompatActivity {
    RecyclerView language_Recycleview;
    APIInterface apiInterface;
    LanguageData languageData;
    /**
     * True when opened to change the language for AudioActivity rather than to start the audio
     * flow.
     */
    boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        isChanged = getIntent().getBooleanExtra("Changed", false);
        language_Recycleview = findViewById(R.id.language_Recycleview);
        language_Recycleview.setLayoutManager(new LinearLayoutManager(LanguageActivity.this));

        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Retrofit delivers these callbacks on the main thread, so the adapter can be set here
        // directly; on failure the error is only logged and the list stays empty.
        apiInterface.Get_Language_catgory().enqueue(new Callback<LanguageData>() {
            @Override
            public void onResponse(Call<LanguageData> call, Response<LanguageData> response) {
                languageData = response.body();
                language_Recycleview.setAdapter(new LanguageAdapter());
            }

            @Override
            public void onFailure(Call<LanguageData> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyView> {
        @NonNull
        @Override
        public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_language, parent, false);
            return new MyView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyView holder, int position) {
            LanguageData.Datum language = languageData.getData().get(position);
            holder.tv_language.setText(language.getName());
            // The saved id is read again on each bind, so after a tap the redraw moves the check
            // to the new row.
            if (language.getId() == Applications.getPreference(LanguageActivity.this)) {
                holder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps every row laid out the same.
                holder.iv_selected.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return languageData.getData().size();
        }

        class MyView extends RecyclerView.ViewHolder {
            TextView tv_language;
            ImageView iv_selected;

            MyView(View view) {
                super(view);
                tv_language = view.findViewById(R.id.tv_language);
                iv_selected = view.findViewById(R.id.iv_selected);
                view.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onClick(View view) {
                        int id = languageData.getData().get(getAdapterPosition()).getId();
                        // The choice is saved and the list redrawn before either path, so the
                        // saved language is current in both cases.
                        Applications.setPreference(LanguageActivity.this, id);
                        notifyDataSetChanged();
                        // In change mode, the id and flag are left in Applications for
                        // AudioActivity and this screen closes; otherwise AudioActivity opens
                        // above this screen, which stays in the back stack.
                        if (isChanged) {
                            Applications.sLanguageSelectionID = id;
                            Applications.LanguageFLAG = true;
                            finish();
                        } else {
                            Intent intent = new Intent(LanguageActivity.this, AudioActivity.class);
                            intent.putExtra("Language", id);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
