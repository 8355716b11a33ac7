package app.di;

/** Binds the callbacks of an ad manager. */
public interface CallbackBinder {
}
