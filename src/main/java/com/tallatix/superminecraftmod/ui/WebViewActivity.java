/*
 * Shows a titled web page. start packs the title and url into the Intent under two private keys,
 * and onCreate reads both back, sets the title text and loads the url into the WebView.
 */
package com.tallatix.superminecraftmod.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

/**
 * Shows a title and a web page (the terms and privacy page of the purchase dialog).
 */
public class WebViewActivity extends AppCompatActivity {
    /**
     * The package prefix keeps these extra keys from clashing with other extras in the same
     * Intent.
     */
    private static final String KEY_TITLE = "com.tallatix.superminecraftmod.ui.title";
    private static final String KEY_URL = "com.tallatix.superminecraftmod.ui.url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TextView webTitle = findViewById(R.id.web_title);
        WebView webView = findViewById(R.id.web_view);
        webTitle.setText(getIntent().getStringExtra(KEY_TITLE));
        // Launching this screen without start leaves both extras unset.
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(KEY_TITLE, title);
        starter.putExtra(KEY_URL, url);
        context.startActivity(starter);
    }
}
