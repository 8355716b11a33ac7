package session2;

/**
 * Provides the session ID
 */
public interface SessionIdProvider {
    long get();
}
