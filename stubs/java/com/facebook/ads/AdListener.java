// Stand-in for the Audience Network SDK, which cannot run on the JVM: the calls every ad makes.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
