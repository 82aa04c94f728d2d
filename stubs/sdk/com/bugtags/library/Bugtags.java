// Stand-in for Bugtags: settings are accepted, nothing is tracked or reported.
package com.bugtags.library;

import android.app.Application;

public class Bugtags {
    public static void start(String appKey, Application application, int event, BugtagsOptions options) {
    }
}
