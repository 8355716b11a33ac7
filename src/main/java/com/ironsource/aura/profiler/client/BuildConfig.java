package com.ironsource.aura.profiler.client;

/** Build constants of the profiler client library. */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.ironsource.aura.profiler.client";
}
