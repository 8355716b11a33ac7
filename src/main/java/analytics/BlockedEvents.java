package analytics;

import java.util.HashSet;
import java.util.Set;

/** Names of events that are not handed on to analytics listeners. None are listed in this app. */
public final class BlockedEvents {
    public static final Set<String> names = new HashSet<>();

    private BlockedEvents() {
    }
}
