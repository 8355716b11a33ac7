/*
 * Startup task that calls initialize on the injected DimensionsUpdater. FirstRunStartup makes the
 * same call on a first launch.
 */
package app.startup;

import analytics4.DimensionsUpdater;

import kotlin.jvm.internal.Intrinsics;

public final class DimensionsStartup implements StartupTask {
    public final DimensionsUpdater dimensionsUpdater;

    public DimensionsStartup(DimensionsUpdater dimensionsUpdater) {
        Intrinsics.checkNotNullParameter(dimensionsUpdater, "dimensionsUpdater");
        this.dimensionsUpdater = dimensionsUpdater;
    }

    @Override
    public void run() {
        this.dimensionsUpdater.initialize();
    }
}
