/*
 * Handles a tap on a settings row by launching DrawingActivity from the fragment that owns the
 * row.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

import app.gallery.SettingsFragment;

/**
 * Whiteboard row of the settings screen (mode 1): opens the drawing screen.
 */
public final class WhiteboardClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int mode;

    public WhiteboardClickListener(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // The fragment's activity is the Intent's context, and Fragment.startActivity needs an
        // attached fragment. The tap must therefore arrive while the fragment is still attached.
        fragment.startActivity(new Intent(fragment.getActivity(), DrawingActivity.class));
    }
}
