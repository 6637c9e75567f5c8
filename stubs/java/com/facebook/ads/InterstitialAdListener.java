// Stand-in for the Audience Network SDK, which cannot run on the JVM: the calls an interstitial makes.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
