/*
 * Obtains the user's screen-capture consent and hands it to the recording service. onCreate starts
 * the system capture prompt under 1113. The answer arrives in onActivityResult: a cancel posts a
 * RecordingStoppedEvent and shows a toast, and anything else sends the result code and data to
 * RecorderService with action "action.startrecording". The activity finishes in both cases.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import events.RecordingStoppedEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.widget.Toast;

import ads.TrackedActivity;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.RecorderService;

public class RequestRecorderActivity extends TrackedActivity
{
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel under 1113 counts as a refusal. Any other pair of codes goes to the else
        // branch and starts recording.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 1113) {
            n2.EventBus.getInstance().post(new RecordingStoppedEvent());
            Toast.makeText(this,
                    getString(R.string.screen_recording_permission_denied), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The flag is set before the service is started, so it is already true when
            // RecorderService handles the intent.
            FloatingButtonControlService.recordingRequested = true;
            Intent intent = new Intent(this, RecorderService.class);
            intent.setAction("action.startrecording");
            // The result code and data are the pair MediaProjectionManager.getMediaProjection
            // expects, so both travel as extras.
            intent.putExtra("recorder_intent_data", data);
            intent.putExtra("recorder_intent_result", resultCode);
            startService(intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(),
                1113);
    }
}
