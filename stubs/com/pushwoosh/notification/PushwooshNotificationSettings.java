// Stand-in for the Pushwoosh SDK's notification settings (com.pushwoosh.notification.PushwooshNotificationSettings).
package com.pushwoosh.notification;

public class PushwooshNotificationSettings {

    private static boolean multiNotificationMode;

    /**
     * Whether each push would get its own notification rather than replacing the last one. No push
     * arrives here, so the mode is only kept.
     */
    public static void setMultiNotificationMode(boolean on) {
        multiNotificationMode = on;
    }
}
