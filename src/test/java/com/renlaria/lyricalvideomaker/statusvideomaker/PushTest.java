/*
 * Tests that MyFirebaseMessagingService turns a push message into the right notification. Each
 * message is an Intent with type, title, text, icon and url extras. deliver runs the service on
 * it, and the checks then read the shared NotificationManager through its Robolectric shadow. For
 * four known types the test inflates the posted layout and checks its texts, its icon and where a
 * tap leads; an unknown type or an empty message must post nothing.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.SplashScreen;
import com.renlaria.lyricalvideomaker.statusvideomaker.Firebase.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /** Delivers a message through the push stand-in and waits until the service has handled it. */
    private void deliver(Intent message) {
        // The service stopping itself marks the end of handling, icon loading included, so the
        // caller can inspect the notification right away.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, message)
                .create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf(), 10000);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTypePostsItsNotification() {
        String[] types = {"Banner App Promotion", "Banner Notification", "App Promotion", "Text"};
        // n counts from 1 to match the file and URL numbering: "App Promotion" is n = 3, with icon
        // /icon/n3.png and URL app3.
        for (int n = 1; n <= types.length; n++) {
            String type = types[n - 1];
            // Clearing first makes the count of 1 below refer to this message alone.
            manager.cancelAll();
            deliver(new Intent().putExtra("type", type).putExtra("title", "Title " + n).putExtra("text", "Text " + n)
                    .putExtra("icon", Applications.sRootUrl + "/icon/n" + n + ".png")
                    .putExtra("url", "https://example.com/app" + n));
            assertEquals(type, 1, notifications.size());
            Notification posted = notifications.getAllNotifications().get(0);

            // The expanded layout is used when one is set, else the normal one. apply inflates the
            // RemoteViews so their ids can be looked up.
            View shown = (posted.bigContentView != null ? posted.bigContentView : posted.contentView)
                    .apply(app, new FrameLayout(app));
            // Banner layouts use tv_title and iv_image and have no checked subtitle; the other
            // layouts use tv_title2, tv_sub2 and imageView2.
            boolean banner = type.startsWith("Banner");
            assertEquals(type, "Title " + n, text(shown, banner ? R.id.tv_title : R.id.tv_title2));
            if (!banner) {
                assertEquals(type, "Text " + n, text(shown, R.id.tv_sub2));
            }
            ImageView icon = shown.findViewById(banner ? R.id.iv_image : R.id.imageView2);
            if (type.equals("Text")) {
                assertEquals(View.GONE, icon.getVisibility());
            } else {
                // sameAs needs equal size and pixels, so the shown icon must match the data file
                // exactly.
                assertTrue(type, BitmapFactory.decodeFile("stubs/catalogueserver/data/icon/n" + n + ".png")
                        .sameAs(((BitmapDrawable) icon.getDrawable()).getBitmap()));
            }

            // This is the intent held by the PendingIntent. Promotions open their URL; the other
            // types open SplashScreen.
            Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
            if (type.endsWith("Promotion")) {
                assertEquals(type, "https://example.com/app" + n, tap.getDataString());
            } else {
                assertEquals(type, SplashScreen.class.getName(), tap.getComponent().getClassName());
            }
        }
    }

    @Test
    public void unknownTypeOrNoDataPostsNothing() {
        // There is one count check after both deliveries, so it fails if either message posted
        // anything.
        deliver(new Intent().putExtra("type", "Poll").putExtra("title", "Title").putExtra("text", "Text")
                .putExtra("icon", Applications.sRootUrl + "/icon/n1.png").putExtra("url", "https://example.com"));
        deliver(new Intent());
        assertEquals(0, notifications.size());
    }
}
