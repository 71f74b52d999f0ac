// Stand-in for the Google Mobile Ads listener (the ad service is not rebuilt): the stand-in ads
// never load or close, so these are never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
