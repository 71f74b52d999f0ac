// Stand-in for the AppLovin interstitial (the ad service is not rebuilt): it shows no ad.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {
    /**
     * This does nothing here, while the real call displays an interstitial.
     */
    public static void show(Activity activity) {
    }
}
