package com.valroto.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String PREF_NAME = "keyboard_session";
    private static final String KEY_REMOVE_ADS = "remove_ads";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_FONT = "font";
    private static final String DEFAULT_FONT = "fonts/default.ttf";

    SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getRemoveAds() {
        return preferences.getBoolean(KEY_REMOVE_ADS, false);
    }

    public void setRemoveAds(boolean removeAds) {
        preferences.edit().putBoolean(KEY_REMOVE_ADS, removeAds).apply();
    }

    public void setFirstRun(boolean firstRun) {
        preferences.edit().putBoolean(KEY_FIRST_RUN, firstRun).apply();
    }

    public String getFont() {
        return preferences.getString(KEY_FONT, DEFAULT_FONT);
    }

    public void setFont(String fontPath) {
        preferences.edit().putString(KEY_FONT, fontPath).apply();
    }
}
