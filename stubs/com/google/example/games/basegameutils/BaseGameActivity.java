// Stand-in for the Play Games sign-in helper activity (the sign-in service is not rebuilt): a
// sign-in the user begins succeeds, reported on the main thread once the click has returned; the
// client counts as signed in from then until signOut.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    private final GoogleApiClient mApiClient = new GoogleApiClient();
    private boolean mSignedIn;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    protected boolean isSignedIn() {
        return mSignedIn;
    }

    /**
     * This always succeeds here and never calls onSignInFailed, unlike the real helper, which can
     * fail.
     */
    protected void beginUserInitiatedSignIn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mSignedIn = true;
            onSignInSucceeded();
        });
    }

    protected void signOut() {
        mSignedIn = false;
    }
}
