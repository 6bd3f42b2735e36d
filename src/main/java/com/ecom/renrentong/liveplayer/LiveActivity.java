/*
 * Shows a placeholder screen: one centred text view, built in code without a layout file, becomes
 * the whole content.
 */
package com.ecom.renrentong.liveplayer;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The live-class screen.
 */
public class LiveActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("直播");
        setContentView(text);
    }
}
