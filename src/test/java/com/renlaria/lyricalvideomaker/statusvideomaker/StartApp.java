package com.renlaria.lyricalvideomaker.statusvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import catalogueserver.CatalogueServer;

/**
 * The start (not a test): the host's part only. It serves the catalogue stand-in on 127.0.0.1,
 * points Applications.sRootUrl at it, launches SplashScreen as the launcher would (with the storage
 * permissions granted at install), follows each screen the app opens by itself, and for each one
 * writes a PNG screenshot into target/screens/ and prints its visible texts. It clicks nothing.
 * Run with: mvn test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CatalogueServer server = new CatalogueServer(new File("stubs/catalogueserver/data"));
        Applications.sRootUrl = server.start();
        System.out.println("catalogue server stand-in: " + Applications.sRootUrl);
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class);
        // At most 10 screens; the walk ends early when a screen starts no other.
        for (int n = 1; next != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            // Let the app's own requests to the server answer, as the running app would.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView().getRootView();
            // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid
            // out still gets a 1 × 1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(screens, n + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen " + n + ": " + type.getSimpleName() + " -> " + png);
            printTexts(root);
            System.out.println("   (more apps answered by the server so far: " + Applications.appsModels.size() + ")");
            // Only an activity the current screen started itself is followed; null ends the walk.
            next = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    private static void printTexts(View view) {
        // Hidden and empty TextViews are skipped; the walk recurses through every ViewGroup.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
