package com.tallatix.superminecraftmod.ui.video.videodetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

/**
 * Shows a video's title and plays its page.
 */
public class VideoDetailActivity extends AppCompatActivity {

    /**
     * sharedView is the tapped image. This screen shows no image to receive it, so no
     * shared-element transition is made.
     */
    public static void start(Activity activity, Video video, View sharedView) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("com.tallatix.superminecraftmod.ui.video.videodetail.video", video);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        Video video = (Video) getIntent().getSerializableExtra("com.tallatix.superminecraftmod.ui.video.videodetail.video");

        TextView titleView = findViewById(R.id.video_title);
        titleView.setText(video.getTitle());

        // The player needs JavaScript; pages it opens stay in this view.
        WebView webView = findViewById(R.id.video_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(video.getUrl());
    }
}
