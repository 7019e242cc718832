/*
 * Robolectric tests for photo picking. Nine single-colour photos are written to external storage,
 * five JPEGs in DCIM/Camera and four PNGs in Pictures, and GalleryActivity lists them as two
 * folders. choose taps a folder row and then a photo row in that folder, so picks can cross
 * folders. Tapping Next either opens VideoEditActivity with the picked paths and eight 720x1280
 * slides in Applications.simages, or shows a toast while fewer than eight are picked.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.GalleryActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.VideoEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class GalleryTest extends AppTest {

    /**
     * One colour per photo number; the centre pixel of each slide is compared with these colours.
     */
    private static final int[] COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF,
            0xFFFF00FF, 0xFF000000, 0xFFFFFFFF, 0xFF808080};

    private GalleryActivity gallery;

    /** Photos 0-4 as JPEGs in DCIM/Camera, 5-8 as PNGs in Pictures, each one colour, in sizes that vary. */
    private GalleryActivity openGallery() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        for (int i = 0; i < COLOURS.length; i++) {
            File dir = new File(root, i < 5 ? "DCIM/Camera" : "Pictures");
            dir.mkdirs();
            // Every photo has a different size; e.g. photo 0 is 200x300 and photo 8 is 520x140, so
            // slides must come out at 720x1280 from either shape.
            Bitmap photo = Bitmap.createBitmap(200 + 40 * i, 300 - 20 * i, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLOURS[i]);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + (i < 5 ? ".jpg" : ".png")))) {
                photo.compress(i < 5 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        return gallery;
    }

    private void tap(int list, int position) {
        // Idles first so the previous tap's updates are bound; findViewHolderForAdapterPosition
        // gives null for a position that is not bound.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = gallery.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Chooses photos by their number: folder 0 holds 0-4, folder 1 holds 5-8. */
    private void choose(int... photos) {
        for (int p : photos) {
            // Photo 6, for example, taps folder 1 and then image row 1.
            tap(R.id.rv_folder, p < 5 ? 0 : 1);
            tap(R.id.rv_images, p < 5 ? p : p - 5);
        }
    }

    @Test
    public void eightPhotosAcrossTwoFoldersBecomeTheSlidesInChosenOrder() throws Exception {
        openGallery();
        RecyclerView folders = gallery.findViewById(R.id.rv_folder);
        assertEquals(2, folders.getAdapter().getItemCount());
        // The order crosses both folders, and slide i must come from order[i], so 0.jpg is photo 6
        // and 7.jpg is photo 3.
        int[] order = {6, 2, 0, 8, 4, 5, 1, 3};
        choose(order);
        assertEquals("8/8", ((TextView) gallery.findViewById(R.id.tv_count)).getText().toString());

        gallery.findViewById(R.id.tv_next).performClick();
        // Polls up to 10000 ms for a started activity instead of idling the looper once.
        waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null, 10000);

        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> paths = next.getStringArrayListExtra("patharray");
        assertEquals(8, paths.size());
        for (int i = 0; i < 8; i++) {
            assertTrue(paths.get(i), paths.get(i).endsWith("/p" + order[i] + (order[i] < 5 ? ".jpg" : ".png")));
            Bitmap slide = BitmapFactory.decodeFile(new File(Applications.simages, i + ".jpg").getPath());
            assertEquals(720, slide.getWidth());
            assertEquals(1280, slide.getHeight());
            // JPEG is lossy, so each channel may differ from the source colour by at most 15.
            int pixel = slide.getPixel(360, 640), want = COLOURS[order[i]];
            assertTrue("slide " + i, Math.abs(Color.red(pixel) - Color.red(want)) < 16
                    && Math.abs(Color.green(pixel) - Color.green(want)) < 16
                    && Math.abs(Color.blue(pixel) - Color.blue(want)) < 16);
        }
    }

    @Test
    public void sevenChosenShowsWhatIsMissingAndOpensNothing() throws Exception {
        openGallery();
        // Eight picks including photo 3; the tap below removes it and leaves seven.
        choose(0, 1, 2, 5, 6, 7, 8, 3);
        choose(3); // a second tap on a chosen photo unchooses it
        assertEquals("7/8", ((TextView) gallery.findViewById(R.id.tv_count)).getText().toString());

        gallery.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast gives the shortfall: 8 needed minus 7 picked leaves 1.
        assertEquals("Select 1 more photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // No slide is written while the count is short.
        assertTrue(!new File(Applications.simages, "0.jpg").exists());
    }
}
