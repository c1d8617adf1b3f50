// Stand-in for Google Mobile Ads AdView (named googleads.BannerView here): stays empty, loads never fill.
package googleads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adutil.MainThread;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** A banner view. No ad is ever served: a load tells the listener "no fill" on the main looper. */
public class BannerView extends FrameLayout {
    public BannerListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The unit and size would shape a request; as none is ever sent, neither is kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(BannerSize adSize) {
    }

    public void setAdListener(BannerListener listener) {
        this.listener = listener;
    }

    /** loadAd: the listener current when the result arrives is told. */
    public void load(AdRequest request) {
        MainThread.handler.post(() -> {
            if (listener != null) {
                listener.onFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
