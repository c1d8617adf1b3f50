/*
 * Serves as a screen with no layout that turns FloatingButtonControlCameraService on or off, as
 * the intent's "boolean" extra asks. Without the CAMERA permission it requests it under 1116 and
 * acts on the answer in onRequestPermissionsResult. With the permission held, it starts or stops
 * the service and finishes at once. In both cases it also opens the overlay settings under 1117
 * when drawing over apps is not allowed.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlCameraService;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().getExtras().containsKey("boolean")) {
            boolean on = getIntent().getExtras().getBoolean("boolean");
            // With CAMERA held, the service is started or stopped right away. Otherwise nothing
            // happens until the 1116 answer arrives.
            if (androidx.core.content.ContextCompat.checkSelfPermission(PermissionActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(PermissionActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        1116);
            } else {
                Intent intent = new Intent(PermissionActivity.this, FloatingButtonControlCameraService.class);
                if (!on) {
                    stopService(intent);
                } else {
                    startService(intent);
                }
                this.finish();
            }
            // finish() does not end onCreate, so this check also runs after the service call
            // above.
            if (!Settings.canDrawOverlays(PermissionActivity.this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, 1117);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only 1116 is handled, and other codes change nothing here.
        switch (requestCode) {
            case 1116: {
                // A denial, or an interrupted request with no results, closes without starting.
                // After a grant the service is started only when the relay was asked to turn it on.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    this.finish();
                    return;
                }
                if (getIntent().getExtras().getBoolean("boolean")) {
                    startService(new Intent(PermissionActivity.this, FloatingButtonControlCameraService.class));
                }
                this.finish();
                return;
            }
        }
    }
}
