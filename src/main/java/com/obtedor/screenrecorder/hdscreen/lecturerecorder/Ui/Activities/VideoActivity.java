/*
 * Plays a video given by a file path and a name in intent extras, with the name as a title,
 * platform media controls and an ad banner. The file reaches VideoView as a FileProvider content
 * URI rather than a raw path.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import ads.AdManager;

import app.clicks.ControlClickListener;
import app.listeners.VideoPreparedListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class VideoActivity extends AppCompatActivity {

    public static final int defaultFlag = 0;
    /**
     * Both start empty but are overwritten from the intent, and getStringExtra returns null for an
     * extra that is missing.
     */
    public String path = "", name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        VideoView videoView = findViewById(R.id.videoView);
        ImageView back = findViewById(R.id.img_back);
        TextView txtImageName = findViewById(R.id.txt_img_name);

        back.setOnClickListener(new ControlClickListener(this, 2));

        Intent in = getIntent();
        if (in != null) {
            name = in.getStringExtra("name");
            path = in.getStringExtra("path");
        }

        txtImageName.setText(name);

        // The intent must carry "path", because a null path makes the File constructor throw
        // NullPointerException.
        File videoFile = new File(path);

        // The authority is the package name plus ".provider" and must match the provider declared
        // in the manifest. The file must also lie under one of that provider's configured paths,
        // or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(VideoActivity.this, this.getPackageName() + ".provider", videoFile);

        videoView.setVideoURI(uri);
        MediaController mc = new MediaController(VideoActivity.this);
        mc.setAnchorView(videoView);
        videoView.setMediaController(mc);
        videoView.setOnPreparedListener(VideoPreparedListener.instance);
        // VideoView records the request to play and starts once the media is prepared, so start()
        // can be called before preparation ends.
        videoView.start();

        LinearLayout linearLayout = findViewById(R.id.adBanner);
        // Cleared first so the container holds only the banner that AdManager adds.
        linearLayout.removeAllViews();

        AdManager.getInstance().showBanner(this, linearLayout);
    }

}
