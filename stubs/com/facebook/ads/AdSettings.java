// Stand-in for Facebook Audience Network AdSettings: the test-device list.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/** SDK-wide settings: the ids of test devices. */
public class AdSettings {
    public static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevices(List<String> ids) {
        testDevices.addAll(ids);
    }
}
