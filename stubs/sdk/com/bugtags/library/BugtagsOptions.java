// Stand-in for Bugtags' options: the builder accepts the app's settings.
package com.bugtags.library;

public class BugtagsOptions {
    public static class Builder {
        public Builder crashWithScreenshot(boolean b) {
            return this;
        }

        public Builder trackingLocation(boolean b) {
            return this;
        }

        public Builder trackingCrashLog(boolean b) {
            return this;
        }

        public Builder trackingConsoleLog(boolean b) {
            return this;
        }

        public Builder trackingUserSteps(boolean b) {
            return this;
        }

        public Builder trackingNetworkURLFilter(String filter) {
            return this;
        }

        /**
         * Every setting is dropped; unlike Bugtags, the built options hold none.
         */
        public BugtagsOptions build() {
            return new BugtagsOptions();
        }
    }
}
