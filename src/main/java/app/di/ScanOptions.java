package app.di;

/** Options of a sequence scan. */
public interface ScanOptions {
}
