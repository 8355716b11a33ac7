package app.di;

/** Told of full-screen ad events. */
public interface FullScreenCallback {
}
