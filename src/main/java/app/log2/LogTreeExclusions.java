/*
 * Holds the class names and suffix pattern that CareLogTree uses to find the calling frame in a
 * stack trace. The pattern also strips anonymous-class suffixes from the caller's class name.
 */
package app.log2;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

import timber.log.Timber;

final public class LogTreeExclusions {

    // classes of the logging stack; skipped when looking for the calling class
    public static final List<String> excludedTagClasses = CollectionsKt.listOf(new String[]{
            CareLogTree.class.getName(),
            Timber.class.getName(),
            Timber.Tree.class.getName(),
            Timber.asTree().getClass().getName(),
            logging.Logger.class.getName(),
            logging.Logger.Tagged.class.getName(),
            KoinLogger.class.getName(),
            org.koin.core.logger.Logger.class.getName()
    });

    // anonymous class names contains $ followed by a number
    public static final Pattern anonymousClassSuffixPattern = Pattern.compile("(\\$\\d+)+$");
}
