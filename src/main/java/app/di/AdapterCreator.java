package app.di;

/** Creates ad adapters for an overlay. */
public interface AdapterCreator {
}
