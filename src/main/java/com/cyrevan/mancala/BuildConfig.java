package com.cyrevan.mancala;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
