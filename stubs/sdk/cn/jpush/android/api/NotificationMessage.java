// Stand-in for a JPush notification, as JPushMessageReceiver builds it from a broadcast's extras.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{id=" + notificationId + ", content=" + notificationContent + ", extras=" + notificationExtras + "}";
    }
}
