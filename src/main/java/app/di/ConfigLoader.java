package app.di;

import android.content.pm.PackageManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

/** Loads a configuration for the given parameters. */
public interface ConfigLoader {
    Object load(Object params) throws PackageManager.NameNotFoundException, GooglePlayServicesNotAvailableException, IOException;
}
