/*
 * Click handler that ends the blur editing tool: it clears the "tools_brush" preference, posts a
 * BrushStoppedEvent on the app's event bus and stops the EditBlurService.
 */
package app.overlay;

import android.preference.PreferenceManager;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBlurService;

import events.BrushStoppedEvent;

public class EditBlurStopClickListener implements View.OnClickListener {

    public final EditBlurService service;

    public EditBlurStopClickListener(EditBlurService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before the event is posted, so any listener that reads it sees
        // false.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("tools_brush", false).apply();
        n2.EventBus.getInstance().post(new BrushStoppedEvent());
        service.stopSelf();
    }
}
