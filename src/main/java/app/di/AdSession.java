package app.di;

/** A session of an ad. */
public interface AdSession {
}
