// Stand-in for Google Mobile Ads AdView: stays empty, loads never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adutil.MainThread;

/** A banner view. No ad is ever served: a load tells the listener "no fill" on the main looper. */
public class AdView extends FrameLayout {
    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The unit and size would shape a request; as none is ever sent, neither is kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The listener current when the result arrives is told. */
    public void loadAd(AdRequest request) {
        // Always no fill; unlike the real view, no unit id or size need be set first.
        MainThread.handler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
