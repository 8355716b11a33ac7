package logging;

/** The logging facade under the name many callers import; all members are {@link Logger}'s. */
public final class Logger2 extends Logger {
    private Logger2() {
    }
}
