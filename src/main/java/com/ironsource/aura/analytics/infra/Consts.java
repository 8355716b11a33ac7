/*
 * Holds the SDK version string and the shared preferences file name.
 */
package com.ironsource.aura.analytics.infra;

class Consts {
    public static final String VER = "3.1.0.2";
    public static final String SHARED_PREF_NAME = "teamanalyticssdk.prefs";

    public Consts() {}
}
