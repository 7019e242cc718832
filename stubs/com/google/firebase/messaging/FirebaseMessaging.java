// Stand-in for Firebase Cloud Messaging's FirebaseMessaging. There is no push service here to
// subscribe with; messages reach FirebaseMessagingService by starting it with their data as extras.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs and returns nothing; Firebase returns a Task for the subscription.
     */
    public void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "subscribed to topic " + topic);
    }
}
