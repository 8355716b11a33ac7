/*
 * Time source offering the current time and a due check against a start time.
 */
package app.di;

public interface Clock {

    boolean isDue(long startTime);

    long currentTime();
}
