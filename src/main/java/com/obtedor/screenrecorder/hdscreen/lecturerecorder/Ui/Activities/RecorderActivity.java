/*
 * Relays notification actions to the services from an activity with no layout. The intent action
 * is mapped to a local code, and a service intent with the same action string is sent. Destroy and
 * start-from-notification go to FloatingButtonControlService. Stop, pause and resume go to
 * RecorderService. While FloatingButtonControlService.isBusy is set, nothing is forwarded, and the
 * activity finishes.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ads.TrackedActivity;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.RecorderService;

public class RecorderActivity extends TrackedActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays -1 when the action matches no case, so no branch below fires and only finish runs.
        int keyCode = -1;

        try {
            if (FloatingButtonControlService.isBusy) {
                RecorderActivity.this.finish();
                return;
            }

            String action = getIntent().getAction();
            // These local codes exist only to pick a branch. Each branch sends the original action
            // string unchanged.
            int ACTION_DESTROY = 0;
            int ACTION_RECORDING = 1;
            int ACTION_STOP_RECORDING = 2;
            int ACTION_PAUSE_RECORDING = 3;
            int ACTION_RESUME_RECORDING = 4;

            // The switch on a String compares with equals, so the action must match one of these
            // strings exactly.
            switch(action)
            {
                case "action.destroy":
                    keyCode = ACTION_DESTROY;
                    break;
                case "action.startrecording_from_notify":
                    keyCode = ACTION_RECORDING;
                    break;
                case "action.stoprecording":
                    keyCode = ACTION_STOP_RECORDING;
                    break;
                case "action.pauserecording":
                    keyCode = ACTION_PAUSE_RECORDING;
                    break;
                case "action.resumerecording":
                    keyCode = ACTION_RESUME_RECORDING;
                    break;
            }

            if (keyCode == ACTION_DESTROY) {
                Intent startIntent = new Intent(RecorderActivity.this, FloatingButtonControlService.class);
                startIntent.setAction("action.destroy");
                startService(startIntent);
            } else if (keyCode == ACTION_RECORDING) {
                Intent startIntent = new Intent(RecorderActivity.this, FloatingButtonControlService.class);
                startIntent.setAction("action.startrecording_from_notify");
                startService(startIntent);
            } else if (keyCode == ACTION_STOP_RECORDING) {
                Intent startIntent = new Intent(RecorderActivity.this, RecorderService.class);
                startIntent.setAction("action.stoprecording");
                startService(startIntent);
            } else if (keyCode == ACTION_PAUSE_RECORDING) {
                Intent startIntent = new Intent(RecorderActivity.this, RecorderService.class);
                startIntent.setAction("action.pauserecording");
                startService(startIntent);
            } else if (keyCode == ACTION_RESUME_RECORDING) {
                Log.e("status", "resume click");
                Intent startIntent = new Intent(RecorderActivity.this, RecorderService.class);
                startIntent.setAction("action.resumerecording");
                startService(startIntent);
            }

            // Finishing right after forwarding keeps this activity from staying on screen,
            // whichever branch ran.
            RecorderActivity.this.finish();
        } catch (Exception e) {
        }
    }
}
