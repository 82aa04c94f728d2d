package com.melvetix;

/**
 * Build switches of the base library.
 */
public final class BuildConfig {
    public static final boolean DEBUG_MODE = false;
}
