package app.di;

/** Limits how often signal requests go out. */
public interface RateLimiter {
}
