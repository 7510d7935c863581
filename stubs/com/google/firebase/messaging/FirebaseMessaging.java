/* Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): only what the app calls; a run or a test builds the RemoteMessage and hands it to the service. */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Only logs; nothing is subscribed on Firebase's side.
     */
    public void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "subscribed to topic " + topic);
    }
}
