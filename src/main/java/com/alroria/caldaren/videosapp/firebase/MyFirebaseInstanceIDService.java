package com.alroria.caldaren.videosapp.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Logs the push service's token each time it is refreshed.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    /**
     *   Called when the InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        // The refreshed token reaches only this log line and sendRegistrationToServer, whose body
        // is empty, so this class keeps no copy of it.
        sendRegistrationToServer(refreshedToken);
    }

    /**
     *  Receives the refreshed token; currently does nothing with it.
     * @param token
     */
    private void sendRegistrationToServer(String token) {
    }
}
