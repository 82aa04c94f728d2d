/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package www.mw801.com;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "www.mw801.com.permission.JPUSH_MESSAGE";
    }
}
