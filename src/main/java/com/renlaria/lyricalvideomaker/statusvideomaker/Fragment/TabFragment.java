/*
 * Shows one category's songs as a searchable, paged list and lets the user pick a song before
 * going on to GalleryActivity. onCreateView shows a blocking loading dialog, fetches the whole
 * song list for the current language and category through Retrofit, and copies its first page into
 * two lists: songListtemp, which holds every row loaded so far, and songDataPagination, which
 * holds the rows the RecyclerView shows. Scrolling copies further pages from the response already
 * in memory into songListtemp. OnSearchview or a page load then rebuilds the shown rows by
 * filtering songListtemp with searchQuery. A tapped row opens AudioDialog, whose selection writes
 * shared static fields in Applications and Utils and then opens GalleryActivity, after an
 * interstitial ad when one is ready.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.GalleryActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Ads.GoogleAdsClass;
import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.AudioDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.LoadingDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.APIClient;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.APIInterface;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model.SongData;
import com.renlaria.lyricalvideomaker.statusvideomaker.Retrofit.Model.SongList;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.PaginationListener;
import com.renlaria.lyricalvideomaker.statusvideomaker.Utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabFragment extends Fragment {


    /**
     * Index of the last page copied into songListtemp. Page 0 comes from onResponse, and each
     * loadMoreItems call raises this by one before its check.
     */
    int pageno = 0;

    RecyclerView recycleview;


    /**
     * Set in onCreateView from the activity's system service. Only ListAdapter.getView reads it.
     */
    LayoutInflater inflater;
    ListAdapter listAdapter;
    LoadingDialog loadingDialog;
    APIInterface apiInterface;

    /**
     * categoryid is kept for the song list request made in onCreateView, also in the arguments,
     * which the system hands back to a fragment it recreates through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public TabFragment(int categoryid) {
        this.categoryid = categoryid;
        Bundle arguments = new Bundle();
        arguments.putInt("categoryid", categoryid);
        setArguments(arguments);
    }


    public TabFragment() {
    }

    /**
     * The whole parsed response for this tab. Every page is sliced from songData() of this one
     * object, and it stays null until onResponse succeeds.
     */
    SongList songList;
    MyListAdapter myListAdapter;


    LinearLayoutManager layoutManager;
    /**
     * Number of pages in songList, set in onResponse. It is 0 until then, which makes isLastPage
     * true and keeps loadMoreItems from copying anything.
     */
    int pageCount;

    /**
     * Rows the RecyclerView currently shows: all of songListtemp, or while a search is active, the
     * part of it whose names match.
     */
    ArrayList<SongData> songDataPagination = new ArrayList<>();
    int categoryid = 0;
    /**
     * The last interstitial handed out by GoogleAdsClass when a song is chosen in MyListAdapter.
     */
    InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_tab, container, false);
        // A fragment rebuilt through the no-argument constructor gets categoryid only from here.
        // Without arguments it stays 0.
        if (getArguments() != null) {
            categoryid = getArguments().getInt("categoryid");
        }
        recycleview = rootview.findViewById(R.id.recycleview);
        recycleview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(layoutManager);
        // Four thumbnails, picked for each row by position % 4, so the adapters only read indexes
        // 0 to 3.
        audioIcon.add(R.drawable.ic_audio_1);
        audioIcon.add(R.drawable.ic_audio_2);
        audioIcon.add(R.drawable.ic_audio_3);
        audioIcon.add(R.drawable.ic_audio_4);

        // Stays on screen and cannot be cancelled until the request below calls back. Both
        // onResponse and onFailure dismiss it.
        loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(getFragmentManager(), "");
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Built before the request so onResponse can fill it. It reads the fragment's own lists,
        // so rows kept from an earlier view appear again in this one.
        myListAdapter = new MyListAdapter();

        recycleview.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // pageno is raised before the check, so this counts pages from 1; page 0 was
                // copied by onResponse.
                pageno++;

                if (pageCount > pageno) {

                    Log.d("====>>>>", "$$$$$$" + pageno);
                    // For page 2 the slice covers indexes 2 * PAGE_SIZE up to 3 * PAGE_SIZE - 1 of
                    // the response.
                    int pageStart = pageno * PaginationListener.PAGE_SIZE;

                    ArrayList<SongData> tempList = new ArrayList<>();
                    for (int i = pageStart; i < pageStart + PaginationListener.PAGE_SIZE; i++) {

                        // On a last, partial page, get throws IndexOutOfBoundsException past the
                        // end. The catch is per index, so only songs that exist are added.
                        try {
                            tempList.add(songList.songData().get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.d("===>>>>", "" + i);

                    }

                    // Loaded pages are recorded unfiltered, so a later empty search can bring them
                    // all back.
                    songListtemp.addAll(tempList);
                    // The rows shown are the loaded pages through the current search, so a
                    // filtered list gains only the new page's matches.
                    myListAdapter.filter(searchQuery);
                }
            }

            @Override
            public boolean isLastPage() {
                // Once pageno reaches pageCount, every page has been copied. Before any response
                // both are 0, so this is true then as well.
                if (pageCount <= pageno) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean isLoading() {
                // Pages are copied from memory without a request, so there is never a load in
                // progress to wait for.
                return false;
            }
        });

        // A new Retrofit service is made each time the view is created.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // The song list is requested per language and category, both sent as strings.
        apiInterface.getData(String.valueOf(Applications.sLanguageSelectionID), String.valueOf(categoryid)).enqueue(new Callback<SongList>() {
            @Override
            public void onResponse(Call<SongList> call, Response<SongList> response) {
                try {
                    // A null body throws on the next line; the catch below then skips attaching
                    // the adapter but still reaches the dismiss. For the page count, a list of
                    // exactly 2 * PAGE_SIZE songs gives 2 pages, and one more song makes 3.
                    songList = response.body();
                    // number of 24-item pages, rounded up
                    pageCount = (songList.songData().size() + PaginationListener.PAGE_SIZE - 1) / PaginationListener.PAGE_SIZE;

                    // Only the first answer copies page 0: a tab shown again makes its view anew
                    // but keeps pageno and the rows loaded before, so they are not added twice.
                    // With an empty list, pageCount is 0, nothing is added, and an empty adapter is
                    // still attached below.
                    if (pageCount > pageno && songListtemp.isEmpty()) {
                        ArrayList<SongData> tempList = new ArrayList<>();
                        // A list shorter than one page throws past its end here. Each miss is
                        // caught, so tempList holds only real songs.
                        for (int i = 0; i < PaginationListener.PAGE_SIZE; i++) {

                            try {
                                tempList.add(songList.songData().get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.d("===>>>>", "" + i);

                        }
                        // The rows go into both lists: the shown rows, and the record of loaded
                        // rows that filtering starts from.
                        myListAdapter.addAll(tempList);
                        songListtemp.addAll(tempList);
                    }
                    // Attaching after the rows are added lets the RecyclerView read the full count
                    // at once, which is why add and addAll send no change notice.
                    recycleview.setAdapter(myListAdapter);
                } catch (Exception e) {
                    e.printStackTrace();

                }

                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<SongList> call, Throwable t) {
                // On failure no adapter is attached, so the list stays blank, and nothing here
                // repeats the request.
                loadingDialog.dismiss();
            }
        });

        return rootview;
    }

    /**
     * Turns a byte count into a label with binary units, dividing by 1024 at each step and
     * rounding through roundTwoDecimals. For example, 512 gives 512.0Bytes, 1536 gives 1.5KB and
     * 5242880 gives 5.0MB.
     */
    String getFileSize(double size) {

        String hrSize = null;

        // If anything throws, hrSize stays null and that is returned. Unknown is returned only if
        // printing the stack trace itself throws.
        try {
            if (size < 1024) {
                hrSize = String.valueOf(size).concat("Bytes");
            } else if (size >= 1024 && size < 1048576) {

                size = size / 1024;
                hrSize = String.valueOf(roundTwoDecimals(size)).concat("KB");

            } else if (size > 1024 && size < 1073741824) {
                size = size / (1024 * 1024);
                hrSize = String.valueOf(roundTwoDecimals(size)).concat("MB");
            } else if (size > 1024 && size < 1024L * 1024 * 1024 * 1024) {
                // 1024 * 1024 * 1024 is 1073741824, which still fits in an int. The terabyte
                // divisor below needs the long literal to avoid overflow.
                size = size / (1024 * 1024 * 1024);
                hrSize = String.valueOf(roundTwoDecimals(size)).concat("GB");
            } else {
                size = size / (1024L * 1024 * 1024 * 1024);
                hrSize = String.valueOf(roundTwoDecimals(size)).concat("TB");
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                return "Unknown";
            }
        }

        return hrSize;
    }

    /**
     * Rounds to at most two decimals by formatting and parsing back. For example, 1.456 becomes
     * 1.46, and 2.0 formats as 2 and is read back as 2.0.
     */
    double roundTwoDecimals(double d) {
        try {
            // US symbols keep the decimal separator a dot, which Double.valueOf needs. A comma
            // from another default locale would make the parse throw, and the method would return
            // 0.
            DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            return Double.valueOf(twoDForm.format(d));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    ArrayList<Integer> audioIcon = new ArrayList<>();

    /**
     * Every row loaded so far, in page order and never filtered. Both filter methods rebuild from
     * this list.
     */
    ArrayList<SongData> songListtemp = new ArrayList<>();

    /**
     * The search last sent to this tab; empty shows every loaded row.
     */
    String searchQuery = "";


    /**
     * Binds songDataPagination to song rows, each with an ad slot in its layout, and opens
     * AudioDialog when a row is tapped.
     */
    public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder> {
        /**
         * True while no search is active. filter clears it on a search that finds at least one
         * match, which hides every ad slot.
         */
        boolean adsboolean = true;


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_duration, mtv_lyrics;

            ImageView mIv_Thumb;
            CardView cardview, adview;
            LinearLayout google_native;


            public ViewHolder(View view) {
                super(view);
                mtv_lyrics = view.findViewById(R.id.tv_lyrics_name);
                cardview = view.findViewById(R.id.cardview);
                adview = view.findViewById(R.id.adview);
                tv_duration = view.findViewById(R.id.tv_duration);
                mIv_Thumb = view.findViewById(R.id.iv_thumb);
                google_native = view.findViewById(R.id.google_native);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            //Use LayoutInflater to inflate our custom layout
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adepter_song,
                    parent, false);

            //return our view holder
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            // Ads are keyed to position - 1. Positions 0, 1 and 2 give -1, 0 and 1 and get no ad
            // (-1 % 6 is -1 in Java). Position 7 gives 6 and is the first ad row, then 13, 19 and
            // so on.
            final int adIndex = position - 1;

            // a native ad is shown on every sixth row, except near the top
            try {
                // Every branch sets the slot's visibility because holders are recycled; otherwise
                // a row bound into a former ad holder would keep the ad showing.
                if (adIndex != 0 && adIndex != 1) {
                    int temppositiom = adIndex % 6;
                    if (temppositiom == 0) {
                        if (adsboolean) {

                            try {
                                holder.adview.setVisibility(View.VISIBLE);
                                // The ad is loaded into this row's own container each time the row
                                // is bound.
                                GoogleAdsClass.showGoogleNativeAds(getActivity(), holder.google_native, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                holder.adview.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            holder.adview.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        holder.adview.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }


            // Read from the shown list on each bind, so the index counts the filtered rows while a
            // search is active.
            final SongData songData = songDataPagination.get(position);

            holder.mtv_lyrics.setText(songData.getName());
            Glide.with(getActivity()).load(audioIcon.get(position % 4)).into(holder.mIv_Thumb);
            // getAudioSize holds a byte count as text, shown here through getFileSize.
            holder.tv_duration.setText(getFileSize(Double.parseDouble(songDataPagination.get(position).getAudioSize())));
            holder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // The dialog takes the size as an int, so a size text with a fraction
                        // makes parseInt throw, and the catch below then shows no dialog.
                        AudioDialog audioDialog = new AudioDialog(songDataPagination.get(position).getName(), Integer.parseInt(songDataPagination.get(position).getAudioSize()), songDataPagination.get(position).getAudio(), new AudioDialog.OnSelectAudio() {
                            @Override
                            public void OnSelect(Dialog dialog, String filePath, String OnlineAudioPath) {
                                // The selection reaches the next screens through shared static
                                // fields, which are set before GalleryActivity starts.
                                Applications.sLyricsFile = filePath;
                                Applications.sAudioFile = Applications.aselectedAudioFile;

                                Utils.lyrics = null;
                                Utils.lyrics = songDataPagination.get(position).getLyrics();
                                try {
                                    // Takes whatever full-screen ad GoogleAdsClass has preloaded.
                                    // If none is loaded yet, the user goes straight on.
                                    mInterstitialAd = GoogleAdsClass.getpreloadFullAds();

                                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                        // With an ad, GalleryActivity starts only once the ad is
                                        // closed, and a new ad is preloaded for the next
                                        // selection.
                                        mInterstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                GoogleAdsClass.preloadFullScreenAds(getActivity());
                                                startActivity(new Intent(getActivity(), GalleryActivity.class));

                                            }


                                        });
                                        try {
                                            mInterstitialAd.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // Every path preloads a new ad and starts GalleryActivity,
                                        // including the catch below, so a failing ad call does not
                                        // stop the user moving on.
                                        GoogleAdsClass.preloadFullScreenAds(getActivity());

                                        startActivity(new Intent(getActivity(), GalleryActivity.class));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GoogleAdsClass.preloadFullScreenAds(getActivity());

                                    startActivity(new Intent(getActivity(), GalleryActivity.class));

                                }


                                // Runs right after the start request; when an ad is shown, it runs
                                // before the ad is closed.
                                dialog.dismiss();
                            }
                        });
                        audioDialog.setCancelable(false);
                        audioDialog.show(getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shown rows, not the whole response, so the list ends at the last loaded
            // page.
            return songDataPagination.size();
        }


        /**
         * add and addAll append without notifying, and are used before the adapter is attached.
         */
        void addAll(List<SongData> songDataList) {
            for (SongData songData : songDataList) {
                add(songData);
            }
        }


        void add(SongData songData) {
            songDataPagination.add(songData);
        }

        /**
         * Rebuilds the shown rows from songListtemp with a case-insensitive substring match on the
         * name, then redraws every row. A null query throws on the first line, before the clear,
         * so the rows are left as they were.
         */
        void filter(String s) {
            try {
                String charText = s.toLowerCase(Locale.getDefault());
                songDataPagination.clear();
                if (charText.length() == 0) {
                    adsboolean = true;
                    try {
                        songDataPagination.addAll(songListtemp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {


                    try {
                        for (SongData song : songListtemp) {
                            if (song.getName().toLowerCase(Locale.getDefault()).contains(charText)) {

                                // The flag is cleared on a match only. A search with no match
                                // leaves it as it was, but then there are no rows to bind.
                                adsboolean = false;
                                try {
                                    songDataPagination.add(song);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adapter for an AdapterView that reads songList.songData() directly, so it needs songList to
     * be set before its first getCount.
     */
    public class ListAdapter extends BaseAdapter {
        Context context;
        SparseBooleanArray sparseBooleanArray;


        ListAdapter(Context context) {
            this.context = context;
            sparseBooleanArray = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return songList.songData().size();
        }

        @Override
        public Object getItem(int i) {

            // Returns the position itself, not the song.
            return i;


        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @SuppressLint("SetTextI18n")
        @Override

        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // A view is inflated only when there is none to reuse, and its holder rides in the tag
            // so later calls skip the lookups. It uses the inflater field, so onCreateView must
            // have run first.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.adepter_song, viewGroup, false);
                viewHolder.mtv_lyrics = convertView.findViewById(R.id.tv_lyrics_name);

                viewHolder.tv_duration = convertView.findViewById(R.id.tv_duration);
                viewHolder.mIv_Thumb = convertView.findViewById(R.id.iv_thumb);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }


            viewHolder.mtv_lyrics.setText(songList.songData().get(position).getName());
            Glide.with(getActivity()).load(audioIcon.get(position % 4)).into(viewHolder.mIv_Thumb);


            viewHolder.tv_duration.setText(getFileSize(Double.parseDouble(songList.songData().get(position).getAudioSize())));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // Same dialog as in MyListAdapter, but the selection opens GalleryActivity
                        // directly, with no interstitial.
                        AudioDialog audioDialog = new AudioDialog(songList.songData().get(position).getName(), Integer.parseInt(songList.songData().get(position).getAudioSize()), songList.songData().get(position).getAudio(), new AudioDialog.OnSelectAudio() {
                            @Override
                            public void OnSelect(Dialog dialog, String filePath, String OnlineAudioPath) {
                                Applications.sLyricsFile = filePath;
                                Applications.sAudioFile = Applications.aselectedAudioFile;
                                Utils.lyrics = null;
                                Utils.lyrics = songList.songData().get(position).getLyrics();
                                startActivity(new Intent(getActivity(), GalleryActivity.class));
                                dialog.dismiss();
                            }
                        });
                        audioDialog.setCancelable(false);
                        audioDialog.show(getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            return convertView;
        }


        private class ViewHolder {
            TextView tv_duration, mtv_lyrics;

            ImageView mIv_Thumb;
        }

        /**
         * Clears the response's own list and refills it from songListtemp, so afterwards
         * songList.songData() holds only the loaded rows that match.
         */
        void filter(String s) {
            try {
                String charText = s.toLowerCase(Locale.getDefault());
                songList.songData().clear();
                if (charText.length() == 0) {
                    try {
                        songList.songData().addAll(songListtemp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {


                    try {
                        for (SongData song : songListtemp) {
                            if (song.getName().toLowerCase(Locale.getDefault()).contains(charText)) {


                                try {
                                    songList.songData().add(song);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Entry point for searches in this tab. searchQuery is stored first, so pages loaded later are
     * filtered the same way. If the view is not built yet, myListAdapter is null and the exception
     * is caught, and the next page load applies the stored query.
     */
    public void OnSearchview(String query) {
        try {
            searchQuery = query;
            myListAdapter.filter(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
