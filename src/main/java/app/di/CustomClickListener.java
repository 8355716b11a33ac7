package app.di;

/** Told of clicks on a custom template ad. */
public interface CustomClickListener {
}
