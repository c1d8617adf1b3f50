package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.AppOpenManager;

/**
 * Shown sets isShowingAd. Dismissed clears it, drops the used ad and loads the next one. Failed to
 * show drops the ad, so a later start loads a fresh one.
 */
public class AppOpenCallback extends FullScreenContentCallback {

        public final AppOpenManager manager;

        public AppOpenCallback(AppOpenManager manager) {
                this.manager = manager;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
                manager.appOpenAd = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
                AppOpenManager.isShowingAd = true;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
                manager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                manager.loadAd();
        }
}
