package app.counter;

// The count starts over when more than five seconds pass without an increment
public final class TimedCounter implements Counter {
    public long lastIncrementTime;
    public int count;

    public TimedCounter(long initialTime) {}

    @Override
    public void increment() {
        if (System.currentTimeMillis() - lastIncrementTime > 5000L) {
            count = 0;
        }

        lastIncrementTime = System.currentTimeMillis();
        count = getValue() + 1;
    }

    @Override
    public int getValue() {
        if (System.currentTimeMillis() - lastIncrementTime > 5000L) {
            count = 0;
        }
        return this.count;
    }

}
