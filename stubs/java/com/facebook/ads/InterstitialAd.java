// Stand-in for the Audience Network SDK, which cannot run on the JVM: an interstitial that loads at
// once, on the main thread, and shows as a plain dialog. It reaches no ad network.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    /** Shows a loaded ad and returns true; an ad not loaded yet shows nothing and returns false. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        new AlertDialog.Builder(context).setMessage("Interstitial ad (stand-in)").show();
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
