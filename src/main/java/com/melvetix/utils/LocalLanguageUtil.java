package com.melvetix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.melvetix.theme.util.PreferencesUtils;

import java.util.Locale;

/**
 * The app's language is the index stored under "now_language": 0 simplified Chinese (values/),
 * 1 traditional Chinese (values-zh-rTW), 2 English (values-en).
 */
public class LocalLanguageUtil {

    private static Locale getLocale(int language) {
        switch (language) {
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            case 2:
                return Locale.ENGLISH;
            default:
                return Locale.SIMPLIFIED_CHINESE;
        }
    }

    /**
     * Puts the language into the resources of the context and of the application, and makes it
     * the default locale, which Resources.updateConfiguration falls back to for a configuration
     * without one (as BaseSimpleActivity.getResources passes).
     */
    public static void applyLanguage(Context context, int language) {
        Locale locale = getLocale(language);
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        update(context.getApplicationContext().getResources(), locale);
    }

    private static void update(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * A context whose configuration has the stored language, for attachBaseContext.
     */
    public static Context setLocal(Context context) {
        Locale locale = getLocale(PreferencesUtils.getInt(context, "now_language", 0));
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
