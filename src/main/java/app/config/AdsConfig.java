package app.config;

import android.content.Context;
import android.os.Bundle;

import googleads.BannerSize;

import java.util.List;

import mediation.NetworkSettings;

public class AdsConfig {
    public final Context context;
    /**
     * Holds the NetworkSettings list given to the constructor, as a raw List.
     */
    public final List entries;

    public AdsConfig(Context context2, List<NetworkSettings> entries2, Bundle arguments, BannerSize dependencies) {
        this.context = context2;
        this.entries = entries2;
    }
}
