/*
 * Builds its content in code: a single centred text view showing the intent's "url" extra.
 */
package com.ecom.renrentong.liveplayer;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Streams to the address in the "url" extra; the address is shown.
 */
public class PushActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // A missing extra yields null, and TextView shows null as empty text.
        text.setText(getIntent().getStringExtra("url"));
        setContentView(text);
    }
}
