// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (Firebase's servers can't be
// reached here). Written from its caller, gcm_service.MyFirebaseMessagingService. A run builds one
// and passes it to the service's onMessageReceived to act as a received push.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    /** The notification part of a push: what the system would show. */
    public static class Notification {

        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * @param data         the data payload; empty for a message without one
     * @param notification null for a data-only message
     */
    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
