// Stand-in for a JPush command result; the local stand-in runs no commands.
package cn.jpush.android.api;

public class CmdMessage {
}
