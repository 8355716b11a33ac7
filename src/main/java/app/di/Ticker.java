package app.di;

/** Counts the outcome of each step of a session. */
public interface Ticker {
    void tick(boolean success, long index);
}
