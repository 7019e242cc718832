/*
 * Shows a music-picking screen: it requests the category list for the chosen language, puts one
 * thumbnail tab per category in a horizontal list, and shows one TabFragment per category in
 * lv_container. The tabFragments list and the adapter rows share indexes, and selectedTabPosition
 * is the index both use. Tapping a tab sets that index and swaps the fragment, while search text
 * goes to the fragment at that index through OnSearchview. onResume rebuilds the fragment list and
 * repeats the request when Applications.LanguageFLAG is set.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlaria.lyricalvideomaker.statusvideomaker.Ads.GoogleAdsClass;
import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.Fragment.TabFragment;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.APIClient;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.APIInterface;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model.SuperCategoryData;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioActivity extends AppCompatActivity {
    public static String sLanguageId = "0";
    ImageView iv_back,iv_language;
    EditText searchview_editText;
    TextView tv_title,tv_search;
    RelativeLayout lv_container;
    APIInterface apiInterface;
    ImageView iv_search, iv_searchclose;
    ArrayList<TabFragment> tabFragments = new ArrayList<>();
    int width = 45;
    int height = 45;
    ArrayList<Integer> categoryThumbnails = new ArrayList<>();
    /**
     * Each use replaces this with a fresh transaction before committing, because a
     * FragmentTransaction can be committed only once.
     */
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    SuperCategoryData superCategoryData;
    RecyclerView category_Recycleview;
    RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Index into both tabFragments and the adapter rows; it starts at 0, so the first tab is
     * marked after the first load.
     */
    int selectedTabPosition = 0;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        // Stored in the shared static that callTaskList sends as a string, so extra 3 becomes the
        // query value "3"; a missing extra gives 0.
        Applications.sLanguageSelectionID = getIntent().getIntExtra("Language", 0);
        // getDimension returns pixels as a float; the cast drops the fraction, so 67.5px becomes
        // 67.
        width = (int) getResources().getDimension(R.dimen._60sdp);
        height = (int) getResources().getDimension(R.dimen._45sdp);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Select Music");
        lv_container = findViewById(R.id.lv_container);
        category_Recycleview = findViewById(R.id.category_Recycleview);
        iv_back = findViewById(R.id.imageView);
        searchview_editText = findViewById(R.id.editText);
        iv_search = findViewById(R.id.iv_search);
        tv_search = findViewById(R.id.tv_search);
        iv_searchclose = findViewById(R.id.iv_searchclose);
        iv_language = findViewById(R.id.iv_language);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AudioActivity.this,LinearLayoutManager.HORIZONTAL,false);
        category_Recycleview.setLayoutManager(layoutManager);
        // Ten images are cycled by onBindViewHolder with position%10, so row 12 gets the third
        // image (index 2).
        categoryThumbnails.add(R.drawable.ic_audio_cat_1);
        categoryThumbnails.add(R.drawable.ic_audio_cat_2);
        categoryThumbnails.add(R.drawable.ic_audio_cat_3);
        categoryThumbnails.add(R.drawable.ic_audio_cat_4);
        categoryThumbnails.add(R.drawable.ic_audio_cat_5);
        categoryThumbnails.add(R.drawable.ic_audio_cat_6);
        categoryThumbnails.add(R.drawable.ic_audio_cat_7);
        categoryThumbnails.add(R.drawable.ic_audio_cat_8);
        categoryThumbnails.add(R.drawable.ic_audio_cat_9);
        categoryThumbnails.add(R.drawable.ic_audio_cat_10);

        // The API interface must exist before callTaskList, which uses it at once.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The request is asynchronous, so the adapter and fragments appear only once the response
        // arrives; until then tabFragments is empty.
        callTaskList();

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the search label for an empty, focused input field and forces the keyboard
                // open.
                tv_search.setVisibility(View.GONE);
                searchview_editText.setText("");
                searchview_editText.setVisibility(View.VISIBLE);
                searchview_editText.requestFocus();
                iv_searchclose.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        iv_searchclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchview_editText.setVisibility(View.GONE);
                iv_searchclose.setVisibility(View.GONE);
                // Clearing the text runs the TextWatcher, so the current tab also receives an
                // empty query.
                searchview_editText.setText("");
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        try {
                            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_search.setVisibility(View.VISIBLE);
            }
        });
        searchview_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The size check skips typing before the category response has filled
                    // tabFragments. Each change sends the whole current text, so typing "lo" sends
                    // "l" and then "lo".
                    if (tabFragments.size() > selectedTabPosition)
                        try {
                            tabFragments.get(selectedTabPosition).OnSearchview(s.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchview_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled and consumed with true; other
                // actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        try {
                            if (tabFragments.size() > selectedTabPosition)
                                try {
                                    tabFragments.get(selectedTabPosition).OnSearchview(v.getText().toString());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return false;
            }
        });
        iv_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(AudioActivity.this,LanguageActivity.class);
                    intent.putExtra("Changed",true);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GoogleAdsClass.preloadFullScreenAds(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The flag is cleared before reloading, so one language change gives one reload, not
            // one per resume.
            if (Applications.LanguageFLAG) {
                Applications.LanguageFLAG = false;
                try {
                    // Old fragments are dropped so the indexes of the new list line up with the
                    // new response; the first tab, which callTaskList shows, is selected again.
                    selectedTabPosition = 0;
                    tabFragments.clear();
                    tabFragments = new ArrayList<>();
                    callTaskList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callTaskList() {
        // Retrofit on Android runs these callbacks on the main thread, so the views and fragment
        // transactions below can be touched directly.
        apiInterface.Get_SuperCategory(String.valueOf(Applications.sLanguageSelectionID)).enqueue(new Callback<SuperCategoryData>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<SuperCategoryData> call, Response<SuperCategoryData> response) {
                // An unsuccessful HTTP response gives a null body; the screen then keeps what it
                // shows.
                if (response.body() == null) {
                    return;
                }
                superCategoryData = response.body();
                // The first category's id is forced to 0 before any fragments are made, so tab 0's
                // TabFragment always receives id 0 whatever the server sent. A language with no
                // categories gets no tab.
                if (!superCategoryData.getData().isEmpty()) {
                    superCategoryData.getData().get(0).setId(0);
                }
                // A new adapter is set each load. It reads superCategoryData for its count and
                // names, so it must come after that field is assigned.
                category_Recycleview.setAdapter(new RecyclerViewAdapter());

                for (int i = 0; i < superCategoryData.getData().size(); i++) {
                    // Fragments are appended in category order, so fragment i belongs to row i;
                    // this holds only because onResume clears the list before a reload.
                    TabFragment tabFragment = new TabFragment(superCategoryData.getData().get(i).getId());
                    tabFragments.add(tabFragment);
                }
                try {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // The first tab is shown after a load; selectedTabPosition is 0 then.
                    fragmentTransaction.replace(lv_container.getId(), tabFragments.get(0));
                    fragmentTransaction.disallowAddToBackStack();
                    // A commit after the activity's state is saved throws IllegalStateException;
                    // the catch then leaves the container as it was.
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SuperCategoryData> call, Throwable t) {
            }
        });
    }

    /**
     * One row per category: a cycled thumbnail, the category name and a selection marker that only
     * the selected row shows.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyView> {
        @NotNull
        @Override
        public MyView onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_tab, parent, false);
            return new MyView(view);
        }

        @Override
        public void onBindViewHolder(@NotNull MyView holder, int position) {
            Glide.with(getApplicationContext()).load(categoryThumbnails.get(position%10)).into(holder.iv_tab_thumb);
            holder.txt_tab_name.setText(superCategoryData.getData().get(position).getName());
            // Both branches are needed because holders are recycled; without the GONE branch a
            // reused row could keep an old marker.
            if (selectedTabPosition == position) {
                holder.iv_selection.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selection.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return superCategoryData.getData().size();
        }

        class MyView extends RecyclerView.ViewHolder {
            TextView txt_tab_name;
            ImageView iv_selection, iv_tab_thumb;

            MyView(View view) {
                super(view);
                txt_tab_name = view.findViewById(R.id.txt_tab_name);
                iv_tab_thumb = view.findViewById(R.id.iv_tab);
                iv_selection = view.findViewById(R.id.iv_selection);
                iv_tab_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is read at tap time from the holder rather than kept from
                        // binding, so it matches the row's current position.
                        selectedTabPosition = getAdapterPosition();
                        iv_selection.setVisibility(View.VISIBLE);
                        try {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(lv_container.getId(), tabFragments.get(selectedTabPosition));
                            fragmentTransaction.disallowAddToBackStack();
                            fragmentTransaction.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Rebinding every row hides the marker on the tab that was selected before
                        // and keeps it on the new one.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
