package com.ecom.renrentong.ui.login;

import android.os.Bundle;

import com.ecom.renrentong.react.RNActivity;

/**
 * The native login entry: the RN "LoginPage", which answers RESULT_OK with the boolean "result".
 */
public class LoginActivity extends RNActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("path", "LoginPage");
        super.onCreate(savedInstanceState);
    }
}
