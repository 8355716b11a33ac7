package app.startup;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.aura.news.timber.CrashlyticsLoggingTree;

import logging.Logger2;

import java.util.List;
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
        if (crashlyticsLoggingTree != Logger2.rootTree) {
            // Adds the tree and refreshes the logger's array snapshot of its trees.
            List<Logger2.Tree> list = Logger2.trees;
            synchronized (list) {
                list.add(crashlyticsLoggingTree);
                Logger2.Tree[] treeArray = new Logger2.Tree[list.size()];
                Logger2.treeArray = (Logger2.Tree[]) list.toArray(treeArray);
            }
            return;
        }
        throw new IllegalArgumentException("Cannot plant Timber into itself.");
    }
}
