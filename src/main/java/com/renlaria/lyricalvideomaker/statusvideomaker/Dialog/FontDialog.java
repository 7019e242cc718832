/*
 * Lists a fixed set of fonts loaded from the app's assets in a title-less, transparent dialog and
 * reports the tapped typeface to a listener. onCreateDialog builds the window, resolves the
 * context and listener, calls getData to fill the shared typefaces list, then attaches
 * CustomAdapter, which reads that list by position. A row tap passes the listener both the chosen
 * Typeface and the dialog field, so the listener decides whether to close it. The listener comes
 * from the two-argument constructor or, after the system recreates the fragment through the empty
 * one, from the host activity.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("ValidFragment")
public class FontDialog extends DialogFragment {
    Dialog dialog;
    Context context;
    OnFontSelectListerer onFontSelectListerer;
    /**
     * Filled by getData and read by position in the adapter; getData replaces it with a new list
     * on every onCreateDialog, so recreation never appends the fonts a second time.
     */
    ArrayList<Typeface> typefaces=new ArrayList<>();
    @SuppressLint("ValidFragment")
    public FontDialog(Context context, OnFontSelectListerer onFontSelectListerer) {
        this.context  = context;
        this.onFontSelectListerer = onFontSelectListerer;


    }

    /**
     * The system recreates a shown dialog through this constructor; onCreateDialog then takes the
     * listener from the host activity.
     */
    public FontDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before setContentView adds content, or the window throws; the
        // transparent background removes the default window background so only the layout shows.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font);
        // Taken from the activity here because the no-argument constructor leaves context null,
        // and getData needs it to reach the assets.
        context   = getActivity();
        if (onFontSelectListerer == null) {
            // After recreation, the host activity must implement OnFontSelectListerer, or this
            // cast throws ClassCastException.
            onFontSelectListerer = (OnFontSelectListerer) getActivity();
        }

        // Runs before the adapter is set, since getCount reads typefaces.size() as soon as the
        // list lays out its rows.
        getData();

        ListView list = dialog.findViewById(R.id.listview);
        CustomAdapter customArrayAdapter = new CustomAdapter(getActivity());
        list.setAdapter(customArrayAdapter);
        return dialog;
    }

    /**
     * The String element type and the base storage are never used; rows come only from typefaces
     * through getCount and getView.
     */
    class CustomAdapter extends ArrayAdapter<String>{
         Context mContext;

        CustomAdapter(Context mContext) {
            super(mContext, R.layout.dialog_font_adepter);
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // Sizing by typefaces makes the row count match the number of fonts loaded, so a
            // partial load shows fewer rows.
            return typefaces.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View rowview;
            // A new row is inflated and tagged only when the ListView has none to recycle; a
            // recycled row brings its ViewHolder in the tag, so findViewById runs once per row
            // view.
            if (convertView == null){
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                rowview = inflater.inflate(R.layout.dialog_font_adepter, parent,false);

                holder.txtName = rowview.findViewById(R.id.font);
                rowview.setTag(holder);
            }
            else{
                rowview = convertView;
                holder = (ViewHolder) rowview.getTag();
            }


            try {
                holder.txtName.setTypeface(typefaces.get(position));
                // Set again on every bind because recycled rows move to new positions; the
                // captured position then matches the font this row now shows.
                rowview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            onFontSelectListerer.OnSelectFont(dialog,typefaces.get(position));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

            }
            catch (Exception e){
                e.printStackTrace();

            }
            return rowview;
        }

        private class ViewHolder {
            TextView txtName;


        }

    }


    void  getData(){
        try {
            // All additions share one try block, so loading stops at the first asset that fails
            // and the fonts before it stay. For example, if the fourth file fails, typefaces holds
            // three entries and the dialog shows three rows.
            typefaces     = new ArrayList<>();
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/default_font.ttf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets() , "fonts/efonts (2).otf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (2).ttf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (3).otf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets() , "fonts/efonts (3).ttf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (4).ttf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (5).ttf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (6).otf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (6).ttf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (7).otf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (8).otf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (8).TTF"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (11).ttf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (12).TTF"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (14).ttf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (15).ttf"));
            typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (16).TTF"));



        }catch (Exception e)
        {

            e.printStackTrace();
        }
    }

    public interface OnFontSelectListerer {
        void OnSelectFont(Dialog dialog, Typeface typeface);
    }
}
