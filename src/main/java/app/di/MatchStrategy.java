package app.di;

/** How a sequence match is chosen. */
public interface MatchStrategy {
}
