package app.di;

/** The three options an ad-shield client is created with. */
public abstract class AbstractAdShield2Options {
    public abstract String getClientVersion();
    public abstract boolean shouldGetAdvertisingId();
    public abstract boolean isGooglePlayServicesAvailable();
}
