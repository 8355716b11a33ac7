package app.di;

/** The configuration of an ad. */
public interface AdConfig {
}
