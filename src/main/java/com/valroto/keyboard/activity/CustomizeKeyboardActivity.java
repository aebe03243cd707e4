package com.valroto.keyboard.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.valroto.keyboard.R;

public class CustomizeKeyboardActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_customize);
    }
}
