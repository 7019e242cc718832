/*
 * Turns incoming push data messages into system notifications whose layout and tap target depend
 * on the message's "type" value. onMessageReceived hands every message with a non-empty data map
 * to sendNotification, which calls one of four builders. The builders read the "title", "text",
 * "icon" and "url" keys as each style needs, and the three image styles download the icon through
 * getBitmapFromURL. Each builder fills RemoteViews layouts, plays the default notification sound,
 * vibrates, and posts the result under a random id. On API 26 and later each builder first
 * registers a channel whose id is the app_name string; older versions skip channels. No state is
 * kept between messages.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.SplashScreen;
import com.renlaria.lyricalvideomaker.statusvideomaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Holds no fields, so each message is handled only from its own data map and the application
 * context.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Public no-argument constructor, which the system needs in order to create the service
     * itself.
     */
    public MyFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(@NonNull String s) {
        // The refreshed registration token is only passed to the superclass, so nothing here
        // stores it or sends it anywhere.
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // A message whose data map is empty posts nothing; only data keys drive the notification
        // styles below.
        if (remoteMessage.getData().size() > 0) {

            sendNotification(remoteMessage);

        }

    }

    /**
     * Picks a builder by the "type" value, compared without case, so "text" and "TEXT" both match
     * the last branch. A type that matches none of the four strings posts nothing.
     */
    @SuppressLint("MissingPermission")
    private void sendNotification(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().get("type").equalsIgnoreCase("Banner App Promotion")) {

            bannerappPramotionnotification(remoteMessage);

        } else if (remoteMessage.getData().get("type").equalsIgnoreCase("Banner Notification")) {

            bannernotification(remoteMessage);

        } else if (remoteMessage.getData().get("type").equalsIgnoreCase("App Promotion")) {

            appnotification(remoteMessage);

        } else if (remoteMessage.getData().get("type").equalsIgnoreCase("Text")) {

            textnotification(remoteMessage);

        }

    }

    /**
     * Banner with a link: the collapsed view shows only the downloaded image, and the expanded
     * view adds the title. A tap opens the message's "url".
     */
    private void bannerappPramotionnotification(RemoteMessage remoteMessage) {

        // Notification channels exist only from API 26 (O), so only this branch builds and
        // registers a NotificationChannel; the else branch runs on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Downloads the image on the calling thread before anything is built, so a slow server
            // delays the whole notification. A failed download yields null.
            Bitmap bitmap = getBitmapFromURL(remoteMessage.getData().get("icon"));

            NotificationManager manager;

            // Every style uses this same id, so all four register and post to one shared channel.
            String channelId = getString(R.string.app_name);

            Notification notification;

            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
            // Both views inflate the same layout; the collapsed one hides the title view, so only
            // the banner image shows when the notification is not expanded.
            notificationLayout.setViewVisibility(R.id.tv_title, View.GONE);
            notificationLayout.setImageViewBitmap(R.id.iv_image, bitmap);

            RemoteViews notificationBigLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
            notificationBigLayout.setImageViewBitmap(R.id.iv_image, bitmap);
            notificationBigLayout.setTextViewText(R.id.tv_title, remoteMessage.getData().get("title"));

            // ACTION_VIEW with the message's URL as data lets the system choose an app that
            // handles that link, for example a browser for an http address.
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse(remoteMessage.getData().get("url")));

            // Request code 0 is shared, and PendingIntent matching compares the intent's action
            // and data. Two messages with the same URL therefore share one PendingIntent, which
            // FLAG_UPDATE_CURRENT refreshes, while different URLs get separate ones.
            // FLAG_IMMUTABLE is required for apps that target Android 12 or later.
            PendingIntent contentIntent2 = PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // DecoratedCustomViewStyle puts the custom views inside the system's standard header.
            // setContent supplies the collapsed view and setCustomBigContentView the expanded one.
            // The channel id must match the channel registered below.
            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(notificationBigLayout)
                    .setContent(notificationLayout)
                    .setContentIntent(contentIntent2)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_color))
                    .build();


            // Sound and vibration are started by hand here rather than through the notification.
            // Any exception is caught and printed, so a failure in either still lets the
            // notification post.
            try {
                Uri notification3 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification3);
                ringtone.play();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                assert v != null;
                // Vibrates for 700 milliseconds; every style in this service uses the same length.
                v.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Registering a channel whose id already exists does not create a second channel, so
            // calling this for every message is harmless.
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);

            manager.createNotificationChannel(channel);

            // A new random id for every message means each one adds its own notification instead
            // of replacing the previous one. Only if two draws happen to match does the later
            // notification replace the earlier.
            manager.notify(new Random().nextInt(), notification);

        } else {

            // Before API 26 there are no channels; the builder ignores the channel id it is given
            // and takes its settings from the notification itself.
            Bitmap bitmap = getBitmapFromURL(remoteMessage.getData().get("icon"));

            String channelId = getString(R.string.app_name);
            Notification notification = null;

            // Older versions take their sound from each notification, so the default notification
            // sound is attached through setSound below.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
            notificationLayout.setViewVisibility(R.id.tv_title, View.GONE);
            notificationLayout.setImageViewBitmap(R.id.iv_image, bitmap);

            RemoteViews notificationBigLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
            notificationBigLayout.setImageViewBitmap(R.id.iv_image, bitmap);
            notificationBigLayout.setTextViewText(R.id.tv_title, remoteMessage.getData().get("title"));

            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse(remoteMessage.getData().get("url")));

            PendingIntent contentIntent2 = PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Pre-O builds use the app_icon drawable and set no accent color, unlike the branch
            // above.
            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setSmallIcon(R.drawable.app_icon)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(notificationBigLayout)
                    .setContent(notificationLayout)
                    .setContentIntent(contentIntent2)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .build();

            try {
                Uri notification3 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification3);
                ringtone.play();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                assert v != null;
                v.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            manager.notify(new Random().nextInt(), notification);

        }

    }

    /**
     * Same banner layouts as the link style, but a tap opens SplashScreen inside the app, and the
     * message's "url" is never read.
     */
    private void bannernotification(RemoteMessage remoteMessage) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Bitmap bitmap = getBitmapFromURL(remoteMessage.getData().get("icon"));

            NotificationManager manager;

            String channelId = getString(R.string.app_name);

            Notification notification;

            // Using RemoteViews to bind custom layouts into Notification
            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
            notificationLayout.setViewVisibility(R.id.tv_title, View.GONE);
            notificationLayout.setImageViewBitmap(R.id.iv_image, bitmap);

            RemoteViews notificationBigLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
            notificationBigLayout.setImageViewBitmap(R.id.iv_image, bitmap);
            notificationBigLayout.setTextViewText(R.id.tv_title, remoteMessage.getData().get("title"));

            // This style opens the app's splash screen instead of a URL from the message. With no
            // update flag, an existing PendingIntent with the same request code and intent is
            // reused unchanged.
            Intent notificationIntent = new Intent(getApplicationContext(), SplashScreen.class);
            PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            // Apart from the content intent, this builder matches the one in the link banner
            // style.
            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(notificationBigLayout)
                    .setContent(notificationLayout)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_color))
                    .build();


            try {
                Uri notification3 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification3);
                ringtone.play();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                assert v != null;
                v.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);

            manager.createNotificationChannel(channel);

            manager.notify(new Random().nextInt(), notification);

        } else {

            // Pre-O path: same views and splash-screen intent, with the sound attached to the
            // notification through setSound.
            Bitmap bitmap = getBitmapFromURL(remoteMessage.getData().get("icon"));

            Notification notification = null;

            String channelId = getString(R.string.app_name);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Using RemoteViews to bind custom layouts into Notification
            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
            notificationLayout.setViewVisibility(R.id.tv_title, View.GONE);
            notificationLayout.setImageViewBitmap(R.id.iv_image, bitmap);

            RemoteViews notificationBigLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
            notificationBigLayout.setImageViewBitmap(R.id.iv_image, bitmap);
            notificationBigLayout.setTextViewText(R.id.tv_title, remoteMessage.getData().get("title"));

            Intent notificationIntent = new Intent(getApplicationContext(), SplashScreen.class);
            PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setSmallIcon(R.drawable.app_icon)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(notificationBigLayout)
                    .setContent(notificationLayout)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .build();

            try {
                Uri notification3 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification3);
                ringtone.play();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                assert v != null;
                v.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            manager.notify(new Random().nextInt(), notification);

        }

    }

    /**
     * App card: the title, text and downloaded icon fill both views, and a tap opens the message's
     * "url" through ACTION_VIEW.
     */
    private void appnotification(RemoteMessage remoteMessage) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Bitmap bitmap = getBitmapFromURL(remoteMessage.getData().get("icon"));

            NotificationManager manager;

            String channelId = getString(R.string.app_name);

            Notification notification;

            // Both views on API 26 and later use notification_small and fill in the same title,
            // text and image, so expanding shows the same content.
            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
            notificationLayout.setTextViewText(R.id.tv_title2, remoteMessage.getData().get("title"));
            notificationLayout.setTextViewText(R.id.tv_sub2, remoteMessage.getData().get("text"));
            notificationLayout.setImageViewBitmap(R.id.imageView2, bitmap);

            RemoteViews notificationBigLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
            notificationBigLayout.setImageViewBitmap(R.id.imageView2, bitmap);
            notificationBigLayout.setTextViewText(R.id.tv_title2, remoteMessage.getData().get("title"));
            notificationBigLayout.setTextViewText(R.id.tv_sub2, remoteMessage.getData().get("text"));

            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse(remoteMessage.getData().get("url")));

            PendingIntent contentIntent2 = PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContent(notificationLayout)
                    .setCustomBigContentView(notificationBigLayout)
                    .setContentIntent(contentIntent2)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_color))
                    .build();

            try {
                Uri notification3 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification3);
                ringtone.play();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                assert v != null;
                v.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);

            manager.createNotificationChannel(channel);

            // Random id again, so several app cards can stay in the shade at once.
            manager.notify(new Random().nextInt(), notification);

        } else {

            // Pre-O path: the collapsed view is the same, but the expanded view uses a different
            // layout.
            Bitmap bitmap = getBitmapFromURL(remoteMessage.getData().get("icon"));

            Notification notification = null;

            String channelId = getString(R.string.app_name);

            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
            notificationLayout.setTextViewText(R.id.tv_title2, remoteMessage.getData().get("title"));
            notificationLayout.setTextViewText(R.id.tv_sub2, remoteMessage.getData().get("text"));
            notificationLayout.setImageViewBitmap(R.id.imageView2, bitmap);

            // Only this pre-O expanded view uses notification_logo; it is filled through the same
            // view ids as the collapsed layout.
            RemoteViews notificationBigLayout = new RemoteViews(getPackageName(), R.layout.notification_logo);
            notificationBigLayout.setImageViewBitmap(R.id.imageView2, bitmap);
            notificationBigLayout.setTextViewText(R.id.tv_title2, remoteMessage.getData().get("title"));
            notificationBigLayout.setTextViewText(R.id.tv_sub2, remoteMessage.getData().get("text"));

            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse(remoteMessage.getData().get("url")));

            PendingIntent contentIntent2 = PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // This builder has no setSound call, so on older versions the sound comes only from
            // the ringtone played just below.
            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setSmallIcon(R.drawable.app_icon)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContent(notificationLayout)
                    .setCustomBigContentView(notificationBigLayout)
                    .setContentIntent(contentIntent2)
                    .setAutoCancel(true)
                    .build();

            try {
                Uri notification3 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification3);
                ringtone.play();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                assert v != null;
                v.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            manager.notify(new Random().nextInt(), notification);

        }

    }

    /**
     * Text-only style: the title and text go into the small layout, no image is downloaded, no
     * expanded view is set, and a tap opens SplashScreen.
     */
    private void textnotification(RemoteMessage remoteMessage) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Intent notificationIntent = new Intent(getApplicationContext(), SplashScreen.class);
            PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            Notification notification;

            NotificationManager manager;

            String channelId = getString(R.string.app_name);

            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
            notificationLayout.setTextViewText(R.id.tv_title2, remoteMessage.getData().get("title"));
            notificationLayout.setTextViewText(R.id.tv_sub2, remoteMessage.getData().get("text"));

            // Hides the image view, since this style never fetches an icon to put in it.
            notificationLayout.setViewVisibility(R.id.imageView2, View.GONE);

            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContent(notificationLayout)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_color))
                    .build();


            try {
                Uri notification3 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification3);
                ringtone.play();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                assert v != null;
                v.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            assert manager != null;

            // Asks for IMPORTANCE_LOW, but the id is the one the other styles register with
            // IMPORTANCE_DEFAULT, so all of these calls configure the same single channel.
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title",
                    NotificationManager.IMPORTANCE_LOW);

            manager.createNotificationChannel(channel);

            manager.notify(new Random().nextInt(), notification);

        } else {

            // Pre-O path: same layout and intent, built with app_icon, no color and no setSound.
            Notification notification = null;

            Intent notificationIntent = new Intent(getApplicationContext(), SplashScreen.class);
            PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            String channelId = getString(R.string.app_name);

            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
            notificationLayout.setTextViewText(R.id.tv_title2, remoteMessage.getData().get("title"));
            notificationLayout.setTextViewText(R.id.tv_sub2, remoteMessage.getData().get("text"));

            notificationLayout.setViewVisibility(R.id.imageView2, View.GONE);

            notification = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                    .setSmallIcon(R.drawable.app_icon)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContent(notificationLayout)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .build();

            try {
                Uri notification3 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification3);
                ringtone.play();
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                assert v != null;
                v.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Posts under a fresh random id, like every other branch.
            manager.notify(new Random().nextInt(), notification);

        }

    }

    /**
     * Downloads the address and decodes it into a Bitmap. It returns null when an IOException
     * occurs, and BitmapFactory.decodeStream also gives null when the bytes are not an image it
     * can decode. Other runtime exceptions are not caught and reach the caller. The call blocks
     * the current thread until the download finishes.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            // A malformed address string raises MalformedURLException, which is an IOException, so
            // it also ends in the null return below.
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The stream is closed and the connection let go whether the download works or not.
            try {
                // Marks the connection for reading a response, then connects. getInputStream
                // throws an IOException for HTTP error statuses such as 404, which leads to the
                // null return.
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    // decodeStream reads the stream to the end while decoding; the
                    // try-with-resources block then closes it before the finally block
                    // disconnects.
                    return BitmapFactory.decodeStream(input);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // The error is only printed. Callers receive null and pass it straight into
            // setImageViewBitmap.
            e.printStackTrace();
            return null;
        }
    }

}
