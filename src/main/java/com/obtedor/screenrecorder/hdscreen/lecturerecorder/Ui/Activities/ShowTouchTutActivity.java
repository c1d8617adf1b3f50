/*
 * Shows a tutorial page from the app's assets in a WebView with JavaScript enabled, under a
 * toolbar whose up arrow acts as back.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import ads.TrackedActivity;

public class ShowTouchTutActivity extends TrackedActivity
{
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_touch_tuts);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar() returns it
        // for the up-arrow settings.
        getDelegate().setSupportActionBar(toolbar);
        setTitle(getString(R.string.title_show_touch_activity));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/tuts_permission_show_touch.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed and is still passed to super afterwards.
        if (id == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
