/*
 * Shows the React Native login page through RNActivity and, when the screen was opened with no
 * caller waiting for a result, moves on to the main screen once a user ID is stored.
 */
package com.ecom.renrentong.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.react.RNActivity;
import com.ecom.renrentong.ui.main.MainActivity;

/**
 * The native login entry: the RN "LoginPage", which answers RESULT_OK with the boolean "result".
 */
public class LoginActivity extends RNActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the extra is already in the intent while the parent creates
        // the screen.
        getIntent().putExtra("path", "LoginPage");
        super.onCreate(savedInstanceState);
    }

    /** Opened by IMUtil.logout with no caller to answer: once logged in, the main screen follows. */
    @Override
    public void finish() {
        if (getCallingActivity() == null && !TextUtils.isEmpty(SharedPreferencesUtil.get(this).getString("userId"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
