/*
 * Registers a placeholder chat screen with ARouter under "/conversation/ChatActivity", so routed
 * navigation can open it by that path. Its content is one text view built in code.
 */
package com.ecom.renrentong.ouiconversation.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The chat with the user in the "Id" extra, titled with the "name" extra.
 */
@Route(path = "/conversation/ChatActivity")
public class ChatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        // String concatenation turns a missing extra into the text "null" rather than failing.
        text.setText(getIntent().getStringExtra("name") + "\n" + getIntent().getStringExtra("Id"));
        setContentView(text);
    }
}
