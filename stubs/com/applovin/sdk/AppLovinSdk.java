// Stand-in for the AppLovin ad SDK (the ad service is not rebuilt): nothing to start.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /**
     * This is empty here; the real call starts the SDK.
     */
    public static void initializeSdk(Context context) {
    }
}
