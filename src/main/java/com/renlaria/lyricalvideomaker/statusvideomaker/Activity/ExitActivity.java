/*
 * Exit confirmation screen that features one app picked at random from the first three entries of
 * Applications.appsModels and lists the others in a grid. The featured card and every grid cell
 * open their app's link with an ACTION_VIEW intent. Cancel closes only this screen with a fade;
 * Exit calls finishAffinity. The back key is ignored, so leaving needs one of the two buttons.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.AppsModel;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.util.ArrayList;
import java.util.Random;

public class ExitActivity extends AppCompatActivity {


    ImageView displayImage;

    AppsModel featuredApp;
    TextView tv_appname, tv_discription, tv_rating;
    LinearLayout lv_root;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView, so the layout is
        // shown without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        tv_appname = findViewById(R.id.tv_appname);
        tv_discription = findViewById(R.id.tv_discription);
        tv_rating = findViewById(R.id.tv_rating);
        displayImage = findViewById(R.id.app_logo);
        lv_root = findViewById(R.id.lv_root);
        try{
            int selected = 0;
            int randomIndex;
            int max = 3;
            // max is the smaller of the list size and 3, and nextInt(max) gives 0 to max-1: five
            // apps give index 0, 1 or 2, and two apps give 0 or 1.
            if (Applications.appsModels.size()<3)
                max = Applications.appsModels.size();
            else
                max = 3;

            // With an empty list max is 0 and nextInt throws; the outer catch then skips the grid,
            // and featuredApp stays null.
            randomIndex = new Random().nextInt(max);

            try {
                selected = randomIndex;
                featuredApp = Applications.appsModels.get(selected);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keeps every other app in list order; with [A,B,C,D] and index 1 featured, the grid
            // shows A, C and D.
            ArrayList<AppsModel> temp = new ArrayList<>();
            for (int i = 0; i < Applications.appsModels.size(); i++) {
                if (selected != i) {
                    try {
                        temp.add(Applications.appsModels.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }



            GridView gridView = findViewById(R.id.gridview);
            CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), temp);
            gridView.setAdapter(customAdapter);
        }catch(Exception e){
        e.printStackTrace();
        }
        try {
            // If no app was featured, featuredApp is null, and this block throws and leaves the
            // featured card empty.
            Glide.with(getApplicationContext()).load(Applications.sRootUrl + "/" + featuredApp.getLogo()).into(displayImage);
            tv_appname.setText(featuredApp.getAppname());
            tv_discription.setText(featuredApp.getDescription());
            tv_rating.setText(featuredApp.getRating());
            try {
                // The whole card, not just the logo, opens the featured app's link.
                lv_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(featuredApp.getApplink())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView exit = findViewById(R.id.tv_exit);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    System.gc();
                    // Finishes this activity and the ones below it in the task with the same
                    // affinity, which closes the app's screens.
                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Left empty on purpose of the code's effect: the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
    }

    class CustomAdapter extends ArrayAdapter<AppsModel> {

        ArrayList<AppsModel> appsModels1 = new ArrayList<>();
        LayoutInflater inflater;
        Context mContext;

        CustomAdapter(Context context, ArrayList<AppsModel> appsModels) {
            // The ArrayAdapter is built with no items; getCount and getView are overridden to read
            // appsModels1 directly, which is where the data actually lives.
            super(context, R.layout.adepter_exit);
            this.mContext = context;
            this.appsModels1 = appsModels;
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return appsModels1.size();
        }


        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View rowView = convertView;
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is given; its views are found once and
            // kept in a ViewHolder stored as the row's tag.
            if (rowView == null) {
                viewHolder = new ViewHolder();
                rowView = inflater.inflate(R.layout.adepter_exit, parent, false);
                viewHolder.txtName = rowView.findViewById(R.id.tv_name);
                viewHolder.appicon = rowView.findViewById(R.id.iv_icon);

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            try {
                viewHolder.txtName.setText(appsModels1.get(position).getAppname());
                Glide.with(mContext).load(Applications.sRootUrl + "/" + appsModels1.get(position).getLogo()).into(viewHolder.appicon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The listener is set on every bind, so a recycled row opens the link for the
                // position it now shows, not the one it showed before.
                rowView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(appsModels1.get(position).getApplink()));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            return rowView;
        }

        private class ViewHolder {
            TextView txtName;
            ImageView appicon;
        }
    }

}
