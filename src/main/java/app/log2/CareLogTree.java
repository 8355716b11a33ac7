/*
 * Formats every log line with the calling thread, class and method, then hands it to a subclass's
 * writeLog. h() walks the current stack trace and skips frames whose class is listed in
 * LogTreeExclusions, so the first remaining frame counts as the caller. The thread label is
 * computed once per thread and cached in threadTag. Subclasses decide where the finished line is
 * written.
 */
package app.log2;

import android.os.Build;
import android.os.Looper;

import java.text.MessageFormat;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import timber.log.Timber;

public abstract class CareLogTree extends Timber.Tree {

    // T:threadId | className.methodName() | logMessage
    private static final String CARE_LOG_PATTERN = "T:{0} | {1}.{2}() | {3}";

    /**
     * Values look like "1 main" for the main-looper thread, or a bare id such as "57" for other
     * threads.
     */
    public final ThreadLocal<String> threadTag = new ThreadLocal<>();

    public abstract void writeLog(int logLevel, String tag, String log, Throwable throwable);

    @Override
    protected void log(int logLevel, String _tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(message, "message");

        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "stackTrace");

        // The first frame outside the logging classes is the caller
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (!LogTreeExclusions.excludedTagClasses.contains(stackTraceElement.getClassName())) {
                //tag - className without package
                String classPath = stackTraceElement.getClassName();
                // Only trailing runs of $ plus digits are removed, so Foo$1$2 becomes Foo while
                // Foo$Inner keeps its suffix.
                Matcher m = LogTreeExclusions.anonymousClassSuffixPattern.matcher(classPath);
                if (m.find()) {
                    classPath = m.replaceAll("");
                }
                Intrinsics.checkNotNullExpressionValue(classPath, "tag");
                String className = classPath.substring(classPath.lastIndexOf('.') + 1);
                Intrinsics.checkNotNullExpressionValue(className, "this as java.lang.String).substring(startIndex)");
                // Below API 24, names longer than 23 characters keep only their first 23. A
                // 30-character name loses its last 7 characters.
                if (className.length() > 23 && Build.VERSION.SDK_INT < 24) {
                    className = className.substring(0, 23);
                    Intrinsics.checkNotNullExpressionValue(className, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                }

                String methodName = stackTraceElement.getMethodName();
                Intrinsics.checkNotNull(methodName);

                long threadId = Thread.currentThread().getId();
                String threadName = this.threadTag.get();

                if (threadName == null) {
                    // Only a thread whose looper is the main looper gets " main" appended to its
                    // id.
                    threadName = Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())
                            ? threadId + " main"
                            : String.valueOf(threadId);
                    this.threadTag.set(threadName);
                }

                // Thread "1 main", class Foo, method bar and message "hi" give "T:1 main |
                // Foo.bar() | hi".
                String logMessage = MessageFormat.format(CARE_LOG_PATTERN, threadName, className, methodName, message);
                Intrinsics.checkNotNullExpressionValue(logMessage, "format(CARE_LOG_PATTERN,\u2026ame, methodName, message)");

                // A null tag, or one that is blank, falls back to plain AURA_NEWS. Otherwise
                // the tag is prefixed, so "Net" becomes "AURA_NEWS | Net".
                String tag = _tag == null || StringsKt.isBlank(_tag)
                        ? "AURA_NEWS"
                        : Intrinsics.stringPlus("AURA_NEWS | ", _tag);

                writeLog(logLevel, tag,logMessage,throwable);
                // Only the first non-excluded frame is used, so each call writes exactly one line.
                return;
            }
        }
        // Reached only when every frame belongs to an excluded class. In that case no line is
        // written and an exception is thrown.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
