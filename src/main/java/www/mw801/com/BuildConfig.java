package www.mw801.com;

/**
 * Build switches of the app.
 */
public final class BuildConfig {
    public static final boolean DEBUG_MODE = false;
}
