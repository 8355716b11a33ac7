package logging;

/** The logging facade under the name the profiler's callers import; all members are {@link Logger}'s. */
public final class Strings extends Logger {
    private Strings() {
    }
}
