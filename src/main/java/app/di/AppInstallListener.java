package app.di;

/** Told when an app-install ad loads. */
public interface AppInstallListener {
}
