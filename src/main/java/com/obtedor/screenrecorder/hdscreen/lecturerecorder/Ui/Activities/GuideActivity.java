/*
 * Shows the guide layout and hands its close button to the shared CaptureToolClickListener in mode
 * 1. Nothing else is kept or set up here.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.os.Bundle;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import ads.TrackedActivity;
import app.clicks.CaptureToolClickListener;

/**
 * Help screen that tells how to use the recorder; its button closes it.
 */
public class GuideActivity extends TrackedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById below finds no close button.
        setContentView(R.layout.activity_guide);
        // Mode 1 of CaptureToolClickListener finishes the guide.
        findViewById(R.id.guide_close).setOnClickListener(new CaptureToolClickListener(this, 1));
    }
}
