package app.di;

/** Told when a publisher ad view loads. */
public interface PublisherViewListener {
}
