package com.obderia.ox;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
