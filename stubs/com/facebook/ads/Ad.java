/* Stand-in for Facebook Audience Network (the served SDK loads its code from a Dalvik dex at run time): no ads to serve, so every load ends in onError. */
package com.facebook.ads;

public interface Ad {
}
