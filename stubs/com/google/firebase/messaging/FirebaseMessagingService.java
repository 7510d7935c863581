/* Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): only what the app calls; a run or a test builds the RemoteMessage and hands it to the service. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
