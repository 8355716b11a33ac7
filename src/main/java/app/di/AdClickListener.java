package app.di;

/** Told of clicks on an ad. */
public interface AdClickListener {
}
