package com.valroto.keyboard.fragments;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.valroto.keyboard.R;

public class LanguagesFragment extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_languages);
    }
}
