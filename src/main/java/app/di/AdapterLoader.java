package app.di;

/** Loads mediation adapters. */
public interface AdapterLoader {
}
