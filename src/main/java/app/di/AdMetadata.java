package app.di;

/** The metadata of an ad. */
public interface AdMetadata {
}
