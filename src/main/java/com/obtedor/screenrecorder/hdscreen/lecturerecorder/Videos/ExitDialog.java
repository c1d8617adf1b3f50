/*
 * Builds an alert on BaseActivity.current, captured when show is called, so Yes finishes that same
 * activity even if another comes to the front meanwhile.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Videos;

import android.app.AlertDialog;

import base.BaseActivity;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

/** Asks whether to leave the screen in front: Yes finishes it, No keeps it open. */
public final class ExitDialog {
    public static void show() {
        final BaseActivity activity = BaseActivity.current;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.exit)
                .setPositiveButton(R.string.yes, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
