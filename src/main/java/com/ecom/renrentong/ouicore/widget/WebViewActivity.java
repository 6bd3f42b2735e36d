/*
 * Builds a vertical layout in code, with no layout XML: a title text on top and a WebView filling
 * the rest.
 */
package com.ecom.renrentong.ouicore.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page at the "loadUrl" extra under the "title" extra.
 */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        // Padding is in pixels, 40 above and 40 below.
        title.setPadding(0, 40, 0, 40);
        WebView webView = new WebView(this);
        // With a plain WebViewClient, links open inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("loadUrl"));
        root.addView(title);
        // Height 0 with weight 1 gives the WebView all the height left under the title.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
