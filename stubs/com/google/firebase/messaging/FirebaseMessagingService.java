// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: an android Service that, when
// started with an intent whose extras are a message's data (String values; none for a message
// without data), builds the RemoteMessage from them and calls onMessageReceived off the main
// thread, as the push service delivers it, then stops itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        Map<String, String> data = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // All extras become data; the real getData drops keys such as from.
                data.put(key, extras.getString(key));
            }
        }
        final RemoteMessage remoteMessage = new RemoteMessage(data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                onMessageReceived(remoteMessage);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
