/* Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): only what the app calls; a run or a test builds the RemoteMessage and hands it to the service. */
package com.google.firebase.messaging;

import java.util.Map;

/** a = sender, b = data payload, c = notification payload or null. */
public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    public String a() {
        return from;
    }

    public Map<String, String> b() {
        return data;
    }

    public Notification c() {
        return notification;
    }

    /** a = title, b = body. */
    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}
