// Stand-in for com.facebook.ads.Ad of Facebook Audience Network, which is not served by any
// registry here. This is a stand-in: the type that the listener callbacks carry.
package com.facebook.ads;

/**
 * An ad of Audience Network.
 */
public interface Ad {
}
