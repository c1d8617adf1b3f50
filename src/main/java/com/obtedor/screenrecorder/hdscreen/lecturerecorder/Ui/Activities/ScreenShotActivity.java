/*
 * Takes a screenshot in steps spread over handlers. onCreate quits if
 * FloatingButtonControlService.isBusy is set. Otherwise it broadcasts capture 0, reads the TYPE
 * extra into captureType, gets the projection manager and posts captureRunnable after 200 ms. A
 * result under request 100 either shows a denial toast and broadcasts capture 1, or posts
 * ScreenshotServiceRunnable with the result after 250 ms. Either way the activity finishes.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import ads.TrackedActivity;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;

import app.listeners.ScreenCaptureRunnable;
import app.listeners.ScreenshotServiceRunnable;

public class ScreenShotActivity extends TrackedActivity
{
    /**
     * Created with the thread that builds the activity, so captureRunnable runs there.
     */
    public Handler handler = new Handler();
    public Runnable captureRunnable = new ScreenCaptureRunnable(this);
    public static final int DEFAULT_TYPE = 0;
    /**
     * Stays 0 unless the intent has extras. If the extras are present, "TYPE" is unboxed from them
     * as an int.
     */
    public int captureType = DEFAULT_TYPE;
    public MediaProjectionManager projectionManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, getString(R.string.permission_deny), Toast.LENGTH_SHORT).show();
                // No screenshot follows: the floating buttons hidden in onCreate come back
                sendBroadcast(new Intent("acction screen shot").putExtra("capture", 1));
                ScreenShotActivity.this.finish();
                return;
            }
            // The runnable carries resultCode and data. finish() does not cancel the posted
            // message, so it still runs 250 ms later.
            new Handler().postDelayed(new ScreenshotServiceRunnable(this, resultCode, data), 250L);
            ScreenShotActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (FloatingButtonControlService.isBusy) {
            ScreenShotActivity.this.finish();
            return;
        }

        // Sent before the 200 ms delay, so the floating buttons are hidden by the time
        // captureRunnable fires.
        sendBroadcast(new Intent("acction screen shot").putExtra("capture", 0));
        if (getIntent() != null && getIntent().getExtras() != null) {
            captureType = (int) getIntent().getExtras().get("TYPE");
        }
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        handler.postDelayed(captureRunnable, 200L);
    }

    /**
     * Every permission result, granted or not and under any code, just closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            ScreenShotActivity.this.finish();
        } catch (Exception e) {
        }
    }
}
