/*
 * Limits how often requests are made after server errors. Callers report each response code to
 * updateBackoff and ask canMakeRequest before the next request. Both methods synchronize on this
 * object. A 2xx, 401 or 404 response clears the failure count, which allows requests again at
 * once.
 */
package app.retry;

import java.util.concurrent.TimeUnit;

import com.google.firebase.installations.time.SystemClock;

/**
 * Tracks consecutive failed requests and the earliest time the next request may be made.
 */
public class RequestBackoff {
  /**
   * Used for error codes outside the retryable set, such as 400 or 403. It is longer than
   * MAX_BACKOFF_MILLIS, which caps only the 429 and 5xx path.
   */
  public static final long DEFAULT_BACKOFF_MILLIS =
      TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS);
  public static final long MAX_BACKOFF_MILLIS =
      TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES);

  public final SystemClock clock = SystemClock.getInstance();

  /**
   * Counts the number of consecutive failed requests.
   * <p>
   * This number increases upon receiving a failure response from the server, and resets upon a
   * successful response.
   */
  public int failureCount;

  /**
   * Provides the earliest time (in milliseconds) we can make a request to the server.
   */
  public long nextRequestTimeMillis;

  /**
   * Checks if a request is permitted based on the current backoff policy.
   *
   * @return Posting permission boolean; {@code true} indicates that we can make a request of the
   *     server, while {@code false} indicates we cannot make a request of the server.
   */
  public synchronized boolean canMakeRequest() {
    // With no failures the clock is ignored. After a failure, a request is allowed only once the
    // current time is strictly past nextRequestTimeMillis.
    return (failureCount == 0) || (clock.currentTimeMillis() > nextRequestTimeMillis);
  }

  /**
   * Updates the internal state of the backoff based off of the error code, and the previous number
   * of consecutive backoffs.
   *
   * @param errorCode Error code, or 2xx for success to reset the backoff.
   */
  public void updateBackoff(int errorCode) {
    // Don't delay for 401, 404, or a 200-level response.
    synchronized (this) {
      // A reset leaves nextRequestTimeMillis stale. This has no effect, because canMakeRequest
      // ignores it while failureCount is 0.
      if ((errorCode >= 200 && errorCode < 300) || (errorCode == 401) || (errorCode == 404)) {
        failureCount = 0;
        return;
      }

      ++failureCount;
      long backoffMillis;
      synchronized (this) {
        // On the third consecutive 503, the delay is 2^3 = 8 ms plus 0 to 999 ms of jitter, giving
        // 8 to 1007 ms. The exponential term alone first exceeds the 1,800,000 ms cap at 21
        // failures (2^21 = 2,097,152).
        if (errorCode == 429 || (errorCode >= 500 && errorCode < 600)) {
          // For 429 and errors in the 5xx range, the back-off grows exponentially with jitter.
          backoffMillis =
              (long) Math.min(
                  Math.pow(2, failureCount) + (long) (Math.random() * 1000),
                  MAX_BACKOFF_MILLIS);
        } else {
          // For all other error responses the back-off period is 24 hours.
          backoffMillis = DEFAULT_BACKOFF_MILLIS;
        }
      }
      // The delay is measured from when the response is processed, not from when the request was
      // sent.
      nextRequestTimeMillis = clock.currentTimeMillis() + backoffMillis;
    }
  }
}
