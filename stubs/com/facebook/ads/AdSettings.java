// Stand-in for Facebook Audience Network AdSettings: the test-device list.
package com.facebook.ads;

import java.util.List;

/** SDK-wide settings. Test devices matter only to served ads, and none are served here. */
public class AdSettings {
    /**
     * Ignored in this stub; Audience Network registers these ids as test devices.
     */
    public static void addTestDevices(List<String> ids) {
    }
}
