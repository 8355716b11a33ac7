package app.di;

/** The configuration of an ad request. */
public interface RequestConfig {
}
