// Stand-in for Facebook Audience Network Ad: what every ad of that SDK is.
package com.facebook.ads;

/** An ad of the network. */
public interface Ad {
}
