package app.di;

/** An ad listener set up later. */
public interface DeferredAdListener {
}
