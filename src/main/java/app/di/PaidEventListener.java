package app.di;

/** Told when an ad earns money. */
public interface PaidEventListener {
}
