/*
 * Sets up the permission layout and passes its start button to StartButtonClickListener. It then
 * waits for the system's answer in onRequestPermissionsResult, which alone decides whether the
 * user moves on.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import ads.TrackedActivity;
import app.clicks.StartButtonClickListener;

/**
 * First-run permission screen, shown after the overlay grant: its start button asks for storage,
 * camera and audio (request 251) and moves on to HomeActivity once reading storage is allowed.
 */
public class StoragePerActivity extends TrackedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_per);
        // Any mode but 0 selects the permission-screen branch of StartButtonClickListener.
        findViewById(R.id.storage_start).setOnClickListener(new StartButtonClickListener(this, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // READ_EXTERNAL_STORAGE is the first of the four permissions asked for with 251.
        if (requestCode == 251 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only a grant of the first result for request 251 leads on; a denial or any other
            // request code leaves this screen up so the button can be tapped again.
            startActivity(new Intent(this, HomeActivity.class));
            // Finishing takes this screen off the back stack, so Back from HomeActivity does not
            // return here.
            finish();
        }
    }
}
