package app.di;

/** The timer a signal component measures with. */
public interface TimerSource {
}
