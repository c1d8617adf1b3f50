/*
 * Asks for permission to draw over other apps from a screen whose button hands off to
 * NavClickListener with the value 1. The "flag" extra is kept in source. When a result under
 * request 12 arrives and drawing is allowed, or on versions before M, a "Splash" source moves on
 * to StoragePerActivity. Any other source gets a result set for its caller. In both cases the
 * activity finishes. If drawing is still not allowed, it stays open.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import ads.NavClickListener;
import androidx.appcompat.app.AppCompatActivity;

public class SceenOverlayPermit extends AppCompatActivity {

    public String source;

    /**
     * Equals Activity.RESULT_CANCELED (0).
     */
    public static final int
    RESULT_DENIED = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Equals Activity.RESULT_OK (-1).
        int RESULT_GRANTED = -1;

        switch(requestCode) {
            case 12:
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                    if (source.equals("Splash")) {
                        startActivity(new Intent(SceenOverlayPermit.this, StoragePerActivity.class));
                    } else {
                        // Trace: on M or later the outer check already proved canDrawOverlays, and
                        // before M the else branch applies. Either way, result becomes -1 here.
                        int result = RESULT_DENIED;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.canDrawOverlays(this)) {
                                result = RESULT_GRANTED;
                            }
                        } else {
                            result = RESULT_GRANTED;
                        }
                        setResult(result, new Intent());
                    }
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstpermit);

        if (getIntent() != null) {
            // Stays null when the extra is missing, and the "Splash" comparison is then made on
            // null.
            source = getIntent().getStringExtra("flag");
        }

        View View = findViewById(R.id.enabule);
        View.setOnClickListener(new NavClickListener(this, 1));
    }
}
