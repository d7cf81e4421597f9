package com.galroza.foi.app;

public final class BuildConfig {
    public final static boolean DEBUG = true;
 }
