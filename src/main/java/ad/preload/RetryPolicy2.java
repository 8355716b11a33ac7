/*
 * Decides whether a numbered attempt may run, and its delay in milliseconds.
 */
package ad.preload;

public interface RetryPolicy2 {

    boolean isAttemptAllowed(int attemptNumber);

    long getDelayMillis(int attemptNumber);
}
