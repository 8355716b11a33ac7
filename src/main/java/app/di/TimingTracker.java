package app.di;

/** Tracks timings against a clock. */
public class TimingTracker {
    public final Clock clock;

    public TimingTracker(Clock clock) {
        this.clock = clock;
    }
}
