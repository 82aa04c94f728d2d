// Stand-in for umeng's platform keys: accepted, as nothing is sent to WeChat.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
