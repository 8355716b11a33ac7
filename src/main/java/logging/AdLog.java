package logging;

/** The logging facade under the name the ad callbacks import; all members are {@link Logger}'s. */
public final class AdLog extends Logger {
    private AdLog() {
    }
}
