package app.di;

/** Signals an ad service request carries. */
public interface AdSignals {
}
