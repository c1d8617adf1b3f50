/*
 * Full-screen preview of one image file. The path comes from the launching intent and Glide draws
 * the image into the preview view. The back, delete and done buttons get listeners from the ads
 * package, each built with this activity and code 0, and a banner ad is shown in the banner
 * container.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import ads.DeleteOrOpacityClickListener;
import ads.NavClickListener;
import ads.ToolbarClickListener;

public class ImageViewActivity extends AppCompatActivity {
    public String imagePath = "";
    public static final int DEFAULT_VALUE = 0;
    public ImageView previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        previewView = findViewById(R.id.iv_preview);
        // This is null when the intent carries no "path" extra, and it replaces the field's
        // initial value either way.
        imagePath = getIntent().getStringExtra("path");
        findViewById(R.id.iv_back).setOnClickListener(new ToolbarClickListener(this,DEFAULT_VALUE));
        findViewById(R.id.iv_delete).setOnClickListener(new DeleteOrOpacityClickListener(this,DEFAULT_VALUE));
        findViewById(R.id.iv_done).setOnClickListener(new NavClickListener(this,DEFAULT_VALUE));
        RequestManager requestManager = Glide.with(this);
        new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                .load(imagePath)
                .into(previewView);
        LinearLayout bannerAdView = findViewById(R.id.adBanner);
        // Clears the container first, so anything the layout placed in it is gone before
        // showBanner is called.
        bannerAdView.removeAllViews();
        AdManager.getInstance().showBanner(this, bannerAdView);
    }
}
