package com.valroto.keyboard.activity;

import com.valroto.keyboard.R;

// The About screen's frame, showing the privacy policy.
public class PolicyActivity extends AboutActivity {

    public PolicyActivity() {
        layout = R.layout.activity_policy;
    }
}
