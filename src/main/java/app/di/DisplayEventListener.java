package app.di;

/** Told when an ad is displayed. */
public interface DisplayEventListener {
}
