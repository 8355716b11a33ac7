package app.di;

/** Told of full-screen content events. */
public interface FullScreenContentListener {
}
