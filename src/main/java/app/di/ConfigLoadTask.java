/*
 * Wraps one ConfigRequest as a Callable: calling it runs source.loader.load(source.params) and
 * returns the result, letting load's checked exceptions pass straight to the caller.
 */
package app.di;

import android.content.pm.PackageManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ConfigLoadTask implements Callable {
    public final ConfigRequest source;
    @Override
    public final Object call() throws PackageManager.NameNotFoundException, GooglePlayServicesNotAvailableException, IOException {
        return source.loader.load(source.params);
    }

    public ConfigLoadTask(ConfigRequest source) {
        this.source = source;
    }
}
