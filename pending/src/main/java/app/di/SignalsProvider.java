/*
 * Asynchronous source of package signals: each getSignals call submits a new PackageSignalTask
 * built from this instance to the executor. Through that instance the task can reach the package
 * info, the settings and the request config held here.
 */
package app.di;

import android.content.pm.PackageInfo;

public final class SignalsProvider implements AsyncSignalSource<PackageSignals> {
    public final PackageInfo packageInfo;

    public final AsyncExecutor executor;

    public final util.SettingsStore settings;

    public final RequestConfig signalSource;

    public SignalsProvider(AsyncExecutor executor, RequestConfig signalSource, PackageInfo packageInfo, util.SettingsStore settings) {
        this.executor = executor;
        this.signalSource = signalSource;
        this.packageInfo = packageInfo;
        this.settings = settings;
    }

    @Override
    public final AsyncResult<PackageSignals> getSignals() {
        return this.executor.submit(new PackageSignalTask(this));
    }
}
