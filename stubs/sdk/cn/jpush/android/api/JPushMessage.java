// Stand-in for a JPush tag/alias operation result; the local stand-in runs no such operations.
package cn.jpush.android.api;

public class JPushMessage {
}
