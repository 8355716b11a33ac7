/*
 * Startup task that routes Timber logging to Firebase Crashlytics by planting a
 * CrashlyticsLoggingTree built around the Crashlytics singleton.
 */
package app.startup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.aura.news.timber.CrashlyticsLoggingTree;

import logging.Logger2;

import timber.log.Timber;

public final class FirebaseStartup implements StartupTask {
    @Override
    public void run() {
        Logger2.log("initializing firebase");
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        CrashlyticsLoggingTree crashlyticsLoggingTree = new CrashlyticsLoggingTree(crashlytics);
        // Timber keeps every tree that is planted, so running this task twice would send each log
        // through two trees.
        Timber.plant(crashlyticsLoggingTree);
    }
}
