package com.melvetix.theme.loader;

import android.app.Application;

/**
 * Skin loader. The app ships no skins, so there is nothing to prepare or load: the resources the
 * app was built with stay in use.
 */
public class SkinManager {

    private static final SkinManager sInstance = new SkinManager();

    public static SkinManager getInstance() {
        return sInstance;
    }

    public void init(Application application) {
    }

    public void load() {
    }
}
