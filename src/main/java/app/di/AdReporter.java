package app.di;

/** Reports on an ad request. */
public interface AdReporter {
}
