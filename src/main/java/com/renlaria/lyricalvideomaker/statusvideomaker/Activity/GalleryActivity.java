/*
 * Lets the user choose exactly MAX_IMAGES photos, then writes scaled copies for the video.
 * onCreate walks external storage once to fill folderList, shows folders in a horizontal strip and
 * the chosen folder's images in a three-column grid. The two adapters share selectedFolder,
 * imageList and selectionData with the activity, and showFolder must run after both adapters
 * exist, because it notifies them. A selection is keyed by folder index and file index, and
 * selection order becomes the output order. saveImages decodes and writes on a background thread,
 * then returns to the UI thread to open VideoEditActivity.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlaria.lyricalvideomaker.statusvideomaker.Applications;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.LoadingDialog;
import com.renlaria.lyricalvideomaker.statusvideomaker.Model.SelectionData;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks the 8 photos of the slideshow from the folders of external storage that hold images, and
 * writes them scaled to the video size as simages/0.jpg .. 7.jpg in the order chosen.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * Serves both as the exact count Next requires and as the cap on taps in the grid.
     */
    static final int MAX_IMAGES = 8;

    /**
     * findFolders adds a folder only after walking its subfolders, so nested folders come before
     * their parent in this list.
     */
    ArrayList<File> folderList = new ArrayList<>();
    ArrayList<File> imageList = new ArrayList<>();
    /**
     * Kept in tap order; the photo at index i here is written as i.jpg.
     */
    ArrayList<SelectionData> selectionData = new ArrayList<>();
    /**
     * Index into folderList of the folder whose images fill imageList; the strip highlights this
     * index.
     */
    int selectedFolder = 0;

    RecyclerView rv_folder, rv_images;
    FolderAdapter folderAdapter;
    ImageAdapter imageAdapter;
    TextView tv_count, tv_next;
    ImageView iv_back;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.gallery_title);
        iv_back = findViewById(R.id.imageView);
        tv_count = findViewById(R.id.tv_count);
        tv_next = findViewById(R.id.tv_next);
        rv_folder = findViewById(R.id.rv_folder);
        rv_images = findViewById(R.id.rv_images);

        // The whole tree is walked on the UI thread before the screen is drawn, so a large storage
        // delays the first frame.
        findFolders(Environment.getExternalStorageDirectory());

        rv_folder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        folderAdapter = new FolderAdapter();
        rv_folder.setAdapter(folderAdapter);

        rv_images.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageAdapter();
        rv_images.setAdapter(imageAdapter);

        // With no folders found, showFolder(0) fails its bounds check and the grid stays empty.
        showFolder(0);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 5 chosen, missing is 3 and the toast reads "Select 3 more photos"; with 7
                // chosen it reads "Select 1 more photo".
                if (selectionData.size() < MAX_IMAGES) {
                    int missing = MAX_IMAGES - selectionData.size();
                    Toast.makeText(GalleryActivity.this, "Select " + missing + " more photo" + (missing == 1 ? "" : "s"), Toast.LENGTH_SHORT).show();
                } else {
                    saveImages();
                }
            }
        });
    }

    /**
     * Adds every non-hidden folder under dir that directly holds a jpg, jpeg or png file.
     */
    void findFolders(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // File sorts by path name, giving a fixed alphabetical walk order.
        Arrays.sort(files);
        boolean hasImage = false;
        for (File file : files) {
            // Hidden entries are skipped whether file or folder, so a hidden folder is never
            // descended into.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                findFolders(file);
            } else if (isImage(file)) {
                hasImage = true;
            }
        }
        // Only images lying directly inside dir count: if DCIM holds only Camera/a.jpg, Camera is
        // added and DCIM is not.
        if (hasImage) {
            folderList.add(dir);
        }
    }

    boolean isImage(File file) {
        String name = file.getName().toLowerCase();
        // Lowercasing makes ".JPG" match too; no other image formats are accepted.
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    void showFolder(int position) {
        selectedFolder = position;
        imageList.clear();
        // Guards against an empty folderList, for example when no image folder was found.
        if (position < folderList.size()) {
            File[] files = folderList.get(position).listFiles();
            // The folder is listed again on each switch, and a selection's file index refers to
            // its position in this sorted, filtered listing.
            Arrays.sort(files);
            for (File file : files) {
                if (!file.getName().startsWith(".") && file.isFile() && isImage(file)) {
                    imageList.add(file);
                }
            }
        }
        // The strip rebinds to move the highlight, the grid rebinds for the new images and their
        // check marks.
        folderAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        updateCount();
    }

    void updateCount() {
        tv_count.setText(selectionData.size() + "/" + MAX_IMAGES);
    }

    /**
     * Index in selectionData of the photo at fileIndex of the shown folder, or -1 when it is not
     * chosen.
     */
    int findSelection(int fileIndex) {
        for (int i = 0; i < selectionData.size(); i++) {
            // Both indices must match, so the same position in another folder is not marked as
            // chosen.
            if (selectionData.get(i).getFolderIndex() == selectedFolder && selectionData.get(i).getFileIndex() == fileIndex) {
                return i;
            }
        }
        return -1;
    }

    void saveImages() {
        loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(getSupportFragmentManager(), "");

        // Paths are copied on the UI thread before the worker starts; the worker and the intent
        // then read only this copy.
        final ArrayList<String> patharray = new ArrayList<>();
        for (SelectionData data : selectionData) {
            patharray.add(data.getFilepath());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < patharray.size(); i++) {
                    try {
                        // If a file fails to decode, the bitmap is null, so createScaledBitmap
                        // throws; the catch skips that index and its jpg is not written.
                        Bitmap bitmap = BitmapFactory.decodeFile(patharray.get(i));
                        // Scaled to exactly VIDEO_WIDTH by VIDEO_HEIGHT without keeping the aspect
                        // ratio, so photos of another shape are stretched.
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Applications.VIDEO_WIDTH, Applications.VIDEO_HEIGHT, true);
                        FileOutputStream out = new FileOutputStream(new File(Applications.simages, i + ".jpg"));
                        scaled.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Dialog and navigation must run on the UI thread; a failing dismiss is caught so
                // the next screen still opens.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(GalleryActivity.this, VideoEditActivity.class);
                        // The intent carries the original source paths, not the paths of the
                        // written jpgs.
                        intent.putStringArrayListExtra("patharray", patharray);
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }

    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyView> {
        @NonNull
        @Override
        public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_gallery_folder, parent, false);
            return new MyView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyView holder, int position) {
            File folder = folderList.get(position);
            holder.tv_folder.setText(folder.getName());
            // Reads selectedFolder on each bind, so notifying the strip is enough to move the
            // highlight.
            holder.itemView.setBackgroundResource(position == selectedFolder ? R.color.gallery_folder_selected : R.color.gallery_folder);
        }

        @Override
        public int getItemCount() {
            return folderList.size();
        }

        class MyView extends RecyclerView.ViewHolder {
            TextView tv_folder;

            MyView(View view) {
                super(view);
                tv_folder = view.findViewById(R.id.tv_folder);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-lists the tapped folder and refreshes both lists and the counter.
                        showFolder(getAdapterPosition());
                    }
                });
            }
        }
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyView> {
        @NonNull
        @Override
        public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_gallery_image, parent, false);
            return new MyView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyView holder, int position) {
            Glide.with(GalleryActivity.this).load(imageList.get(position)).into(holder.iv_image);
            // The check mark is worked out again on each bind from selectionData.
            holder.iv_selected.setVisibility(findSelection(position) == -1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        class MyView extends RecyclerView.ViewHolder {
            ImageView iv_image, iv_selected;

            MyView(View view) {
                super(view);
                iv_image = view.findViewById(R.id.iv_image);
                iv_selected = view.findViewById(R.id.iv_selected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        int index = findSelection(position);
                        // A tap on a chosen photo removes it, and later choices move up one place,
                        // so their output file numbers shift down.
                        if (index != -1) {
                            selectionData.remove(index);
                        } else if (selectionData.size() < MAX_IMAGES) {
                            selectionData.add(new SelectionData(selectedFolder, position, imageList.get(position).getAbsolutePath()));
                        } else {
                            Toast.makeText(GalleryActivity.this, "Only " + MAX_IMAGES + " photos can be selected", Toast.LENGTH_SHORT).show();
                        }
                        // Only the tapped cell is rebound, which updates its check mark.
                        notifyItemChanged(position);
                        updateCount();
                    }
                });
            }
        }
    }
}
