package com.torrelin.Islam.Kuis.MuslimPintar.utility;

import android.content.Context;
import android.content.SharedPreferences;

//singleton
public class PreferenceManager {

    private static PreferenceManager instance;

    private SharedPreferences preferences;

    private PreferenceManager() {
    }

    public static PreferenceManager get() {
        if (instance == null)
            instance = new PreferenceManager();
        return instance;
    }

    /**
     * Call once before any getter or put; every value lives in the app's default preferences.
     */
    public void init(Context context) {
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int defaultValue) {
        // Until init has run, preferences is null and every getter and put throws
        // NullPointerException.
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    // Each put is committed at once, so a value read right after it is the new one.
    public void putInt(String key, int value) {
        // commit writes synchronously on the calling thread.
        preferences.edit().putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

}
