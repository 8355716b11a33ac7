package app.di;

/** Handed to an AdEventListener. */
public interface AdListenerTarget {
}
