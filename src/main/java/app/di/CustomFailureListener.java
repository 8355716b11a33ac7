package app.di;

/** Told when a custom template ad fails. */
public interface CustomFailureListener {
}
