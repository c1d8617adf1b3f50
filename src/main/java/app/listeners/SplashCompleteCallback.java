/*
 * Ends the splash flow once the ad sequence completes: it turns ads back on, preloads an
 * interstitial, opens the home screen and finishes the splash activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import ads.AdManager;
import adapters.MediaAdapter;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.MyApplication;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SplashScreenActivity;

public final class SplashCompleteCallback
        implements MyApplication.AdFlowListener,
        MediaAdapter.MediaActionListener {

    public final Object target;

    public SplashCompleteCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete() {
        // The target is held as Object, so anything but a SplashScreenActivity makes this cast
        // throw ClassCastException.
        Activity activity = (SplashScreenActivity) target;
        MyApplication.adsDisabled = false;
        AdManager.getInstance().loadInterstitial(activity);
        Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
        // CLEAR_TOP removes the activities above an existing HomeActivity in the task instead of
        // stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
