package app.di;

/** Told of ad requests. */
public interface AdRequestListener {
}
