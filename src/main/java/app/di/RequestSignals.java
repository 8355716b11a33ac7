package app.di;

/** Signals that go with an ad request. */
public interface RequestSignals {
}
