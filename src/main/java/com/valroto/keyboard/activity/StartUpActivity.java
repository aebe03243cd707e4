package com.valroto.keyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.valroto.keyboard.R;

public class StartUpActivity extends AppCompatActivity {

    Button enableButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);

        enableButton = (Button) findViewById(R.id.btn_enable_keyboard);
        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imeManager.getEnabledInputMethodList().toString().contains(getPackageName())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
