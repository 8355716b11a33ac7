package app.di;

/** A running session; its ticker, when set, is told of each step. */
public class Session {
    public Ticker ticker;
}
