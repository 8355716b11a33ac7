/*
 * Holds the class names and suffix pattern that CareLogTree uses to find the calling frame in a
 * stack trace. The pattern also strips anonymous-class suffixes from the caller's class name.
 */
package app.log2;

import java.util.List;
import java.util.regex.Pattern;

final public class LogTreeExclusions {

    // classes of the logging stack; skipped when looking for the calling class
    public static final List<String> excludedTagClasses = d8.a_2.w(new String[]{
            CareLogTree.class.getName(),
            fk.a_2.class.getName(),
            fk.a_2.b_2.class.getName(),
            fk.a_2.c.getClass().getName(),
            KoinLogger.class.getName(),
            wj.b_2.class.getName()
    });

    // anonymous class names contains $ followed by a number
    public static final Pattern anonymousClassSuffixPattern = Pattern.compile("(\\$\\d+)+$");
}
