package com.sq.sqb;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
