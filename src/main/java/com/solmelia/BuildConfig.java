package com.solmelia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
