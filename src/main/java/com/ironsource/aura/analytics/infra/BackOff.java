/*
 * Computes retry delays that grow exponentially and are cut short at random, and shares one lazily
 * created instance. next raises the retry count only after the previous scheduled time has passed,
 * then schedules a new tick; hasNext says when to stop and reset starts over.
 */
package com.ironsource.aura.analytics.infra;

import java.util.Random;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"WeakerAccess", "unused"})
class BackOff {

    private static BackOff sInstance;
    public final int MAX_RETRY_COUNT = 8;
    private long mScheduledNextTick;
    private int mRetry;

    public static BackOff getInstance() {
        if (sInstance == null) {
            synchronized (BackOff.class) {
                if (sInstance == null) {
                    sInstance = new BackOff();
                }
            }
        }
        return sInstance;
    }

    public BackOff() {

    }

    // Calculate minutes to delay based on retry count, with some random variance
    private long getMills(int count) {
        // For count 3 this gives 8 minutes, minus a random part below half, so the result falls
        // between just over 4 and 8 minutes.
        long mills = TimeUnit.MINUTES.toMillis((int) Math.pow(2, count));
        // Add some variance between 0,50%
        mills -= (long) (new Random().nextDouble() * (mills / 2));
        return mills;
    }

    synchronized public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    synchronized public long getNextBackoffTime() {
        return mScheduledNextTick;
    }

    synchronized public boolean hasNext() {
        return mRetry <= MAX_RETRY_COUNT;
    }

    synchronized public long next() {
        long now = currentTimeMillis();
        if (now > mScheduledNextTick) {
            mRetry ++;
        }
        mScheduledNextTick = now + getMills(mRetry);
        return mScheduledNextTick;
    }

    synchronized public void reset() {
        mRetry = 0;
        mScheduledNextTick = 0;
    }
}
