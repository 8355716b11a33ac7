package logging;

import android.util.Log;

import timber.log.Timber;

/**
 * The app's one logging facade: every call is handed to the trees planted into Timber. A tag given
 * through {@link #tag(String)}, else the static {@link #tag}, is applied to the line.
 */
public class Logger {

    public static volatile boolean logsEnabled;
    public static volatile String tag;
    public static volatile String clientPackageName;

    public static final Tagged tree = new Tagged(null);
    public static final Tagged instance = tree;
    public static final Tagged logger = tree;

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static void log(String message) { print(Log.DEBUG, null, null, message); }

    public static void log(int priority, String message) { print(priority, null, null, message); }

    public static void write(String message) { print(Log.DEBUG, null, null, message); }

    public static void debug(String message) { print(Log.DEBUG, null, null, message); }

    public static void d(String message) { print(Log.DEBUG, null, null, message); }

    public static void logDebug(String message) { print(Log.DEBUG, null, null, message); }

    public static void info(String message) { print(Log.INFO, null, null, message); }

    public static void i(String message) { print(Log.INFO, null, null, message); }

    public static void logInfo(String message) { print(Log.INFO, null, null, message); }

    public static void warn(String message) { print(Log.WARN, null, null, message); }

    public static void warn(Throwable t, String message) { print(Log.WARN, null, t, message); }

    public static void warn(String message, Throwable t) { print(Log.WARN, null, t, message); }

    public static void logWarning(String message, Throwable t) { print(Log.WARN, null, t, message); }

    public static void logRemoteError(String message, Throwable t) { print(Log.WARN, null, t, message); }

    public static void logMessage(String message) { print(Log.INFO, null, null, message); }

    public static void error(String message) { print(Log.ERROR, null, null, message); }

    public static void error(Throwable t) { print(Log.ERROR, null, t, null); }

    public static void error(Throwable t, String message) { print(Log.ERROR, null, t, message); }

    public static void error(String message, Throwable t) { print(Log.ERROR, null, t, message); }

    public static void e(String message) { print(Log.ERROR, null, null, message); }

    public static void e(Throwable t) { print(Log.ERROR, null, t, null); }

    public static void logError(String message) { print(Log.ERROR, null, null, message); }

    public static void logError(Throwable t) { print(Log.ERROR, null, t, null); }

    public static void logErrorWithMessage(Throwable t, String message) { print(Log.ERROR, null, t, message); }

    public static void logException(Throwable t) { print(Log.ERROR, null, t, null); }

    public static void logException(String message, Throwable t) { print(Log.ERROR, null, t, message); }

    public static void logError(String message, Throwable t) { print(Log.ERROR, null, t, message); }

    static void print(int priority, String explicitTag, Throwable t, String message, Object... args) {
        String useTag = explicitTag != null ? explicitTag : tag;
        if (useTag != null) {
            Timber.tag(useTag);
        }
        Timber.log(priority, t, message, args);
    }

    /** A tagged (or untagged) handle on the facade; messages may carry format arguments. */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void log(String message, Object... args) { print(Log.DEBUG, tag, null, message, args); }

        public void debug(String message, Object... args) { print(Log.DEBUG, tag, null, message, args); }

        public void logFormatted(String message, Object... args) { print(Log.DEBUG, tag, null, message, args); }

        public void info(String message, Object... args) { print(Log.INFO, tag, null, message, args); }

        public void warn(String message, Object... args) { print(Log.WARN, tag, null, message, args); }

        public void error(String message, Object... args) { print(Log.ERROR, tag, null, message, args); }

        public void logError(String message, Object... args) { print(Log.ERROR, tag, null, message, args); }
    }
}
