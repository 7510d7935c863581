/* Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): only what the app calls; a run or a test builds the RemoteMessage and hands it to the service. */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * Random UUID per run, not one issued by Firebase.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** This instance's token. */
    public String getToken() {
        return token;
    }
}
