package app.config;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;

import java.util.List;

import com.google.android.gms.ads.mediation.MediationConfiguration;

public class AdsConfig {
    public final Context context;
    /**
     * Holds the MediationConfiguration list given to the constructor, as a raw List.
     */
    public final List entries;

    public AdsConfig(Context context, List<MediationConfiguration> entries, Bundle arguments, AdSize dependencies) {
        this.context = context;
        this.entries = entries;
    }
}
