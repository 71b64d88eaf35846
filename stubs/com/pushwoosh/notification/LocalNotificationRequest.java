// Stand-in for the Pushwoosh SDK's handle of a scheduled local notification
// (com.pushwoosh.notification.LocalNotificationRequest), identified by its request id.
package com.pushwoosh.notification;

public class LocalNotificationRequest {

    private final int requestId;

    public LocalNotificationRequest(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }
}
