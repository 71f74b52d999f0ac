// Stand-in for the Play Games sign-in helper activity (the sign-in service is not rebuilt): a
// sign-in the user begins succeeds, reported on the main thread once the click has returned.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    private final GoogleApiClient mApiClient = new GoogleApiClient();

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    protected void beginUserInitiatedSignIn() {
        new Handler(Looper.getMainLooper()).post(this::onSignInSucceeded);
    }

    protected void signOut() {
    }
}
