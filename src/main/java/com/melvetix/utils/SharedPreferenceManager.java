/*
 * Lazily builds one shared wrapper around the private "settings" preferences file, with typed
 * getters and setters for strings, ints and booleans. Writes use apply, so they take effect in
 * memory at once and reach disk asynchronously.
 */
package com.melvetix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's one settings file.
 */
public class SharedPreferenceManager {

    private static SharedPreferenceManager sInstance;
    private final SharedPreferences mPreferences;

    private SharedPreferenceManager(Context context) {
        // Uses the application context, so the singleton does not hold on to whichever activity
        // asked for it first.
        mPreferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls at once cannot build two instances; the contexts of
     * later calls are ignored.
     */
    public static synchronized SharedPreferenceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferenceManager(context);
        }
        return sInstance;
    }

    public String get(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
