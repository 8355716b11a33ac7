package app.di;

/** Told when ad metadata changes. */
public interface AdMetadataListener {
}
