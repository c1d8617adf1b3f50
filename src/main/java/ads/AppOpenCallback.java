package ads;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.AppOpenManager;

/**
 * k sets isShowingAd. g clears it, drops the used ad and loads the next one. i drops an ad that
 * failed to show, so a later start loads a fresh one.
 */
public class AppOpenCallback extends androidx.activity.result.c_2 {

        public final AppOpenManager manager;

        public AppOpenCallback(AppOpenManager manager) {
                this.manager = manager;
        }

        @Override
        public void i(i4.a_2 adError) {
                manager.appOpenAd = null;
        }

        @Override
        public void k() {
                AppOpenManager.isShowingAd = true;
        }

        @Override
        public void g() {
                manager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                manager.loadAd();
        }
}
