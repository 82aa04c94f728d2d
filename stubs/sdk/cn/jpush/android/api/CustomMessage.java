// Stand-in for a JPush custom (in-app) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
