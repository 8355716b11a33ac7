package app.di;

/** Gives the configuration, unit and settings of an ad web view. */
public interface ConfigHost {
    AdConfig getAdConfig();
    AdUnit getAdUnit();
    Serializable2 getAdSettings();
}
