package app.di;

/** A value a signal resolved to. */
public interface ResolvedValue {
}
