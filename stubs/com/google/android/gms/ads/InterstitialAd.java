// Stand-in for the Google Mobile Ads interstitial (the ad service is not rebuilt): it loads and
// shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * This fetches nothing here, so the listener is never called, unlike the real class.
     */
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
