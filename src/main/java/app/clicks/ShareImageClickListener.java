/*
 * Handles two clicks, chosen by mode. On the home screen it toggles the floating control
 * preference and posts a started or stopped event on the event bus. In the image viewer it shares
 * the image on the current page. Mode 0 expects a HomeFragment target and other modes a
 * FullViewImageActivity.
 */
package app.clicks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;
import events.FloatingControlStartedEvent;
import events.FloatingControlStoppedEvent;
import prefs.PreferenceHelper;
import n2.EventBus;

import java.io.File;

public final class ShareImageClickListener implements View.OnClickListener {
    // 0: floating control toggle on the home screen; any other value: share the current image
    public final int mode;
    public final java.lang.Object target;


    public ShareImageClickListener(java.lang.Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onClick(final View view) {

        switch (this.mode) {
            case 0:
                final HomeFragment homeFragment = (HomeFragment) this.target;

                // The toggle acts only when a service instance exists and is not busy; otherwise
                // the click is ignored.
                if (FloatingButtonControlService.instance != null) {
                    if (!FloatingButtonControlService.isBusy) {
                        // The preference defaults to true, so with nothing stored the click turns
                        // the control off.
                        final boolean wasEnabled = PreferenceHelper.getBoolean(homeFragment.activity, homeFragment.getString(R.string.preference_floating_control_key), true);
                        if (!wasEnabled) {
                            // If either start call throws, the preference stays false and no event
                            // is posted, since both steps come after the start calls inside the
                            // try block.
                            try {
                                homeFragment.startFloatingService(1112);
                                // When no service instance exists after the start call, the
                                // activity is asked to start the floating control itself.
                                if (FloatingButtonControlService.instance == null) {
                                    homeFragment.activity.startFloatingControl();
                                }
                                PreferenceHelper.putBoolean(homeFragment.activity, homeFragment.getString(R.string.preference_floating_control_key), true);
                                EventBus.getInstance().post(new FloatingControlStartedEvent());
                            } catch (Exception ex) {

                            }
                        } else {
                            PreferenceHelper.putBoolean(homeFragment.activity, homeFragment.getString(R.string.preference_floating_control_key), false);
                            EventBus.getInstance().post(new FloatingControlStoppedEvent());
                        }
                    }
                }
                break;

            default:
                // The file comes from the static image list at the pager's current position, so
                // the list and the pager pages must line up.
                final File imageFile = FullViewImageActivity.imageList.get(((FullViewImageActivity) this.target).viewPager.getCurrentItem()).file;
                // The authority is the package name plus ".provider" and has to match the
                // FileProvider the app declares.
                final Uri uri = FileProvider.getUriForFile(((FullViewImageActivity) this.target).getApplicationContext(), ((FullViewImageActivity) this.target).getPackageName() + ".provider", imageFile);
                final Intent action = new Intent("android.intent.action.SEND");
                action.setType("image/*");
                // The app name is sent as text alongside the image stream.
                final Intent putExtra = action.putExtra("android.intent.extra.TEXT", ((FullViewImageActivity) this.target).getString(R.string.app_name));
                putExtra.putExtra("android.intent.extra.STREAM", uri);
                // Lets the chosen app read the content URI.
                putExtra.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((FullViewImageActivity) this.target).startActivity(Intent.createChooser(putExtra, "Share image..."));
                break;
        }
    }
}
