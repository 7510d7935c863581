/* Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): only what the app calls; a run or a test builds the RemoteMessage and hands it to the service. */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
