package app.startup;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.aura.news.timber.CrashlyticsLoggingTree;

import logging.Logger2;

import timber.log.Timber;

import java.util.Objects;

public final class FirebaseStartup implements StartupTask {
    @Override
    public void run() {
        Logger2.log("initializing firebase");
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) firebaseApp.componentRuntime.get(FirebaseCrashlytics.class);
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
        CrashlyticsLoggingTree crashlyticsLoggingTree = new CrashlyticsLoggingTree(crashlytics);
        Timber.plant(crashlyticsLoggingTree);
    }
}
