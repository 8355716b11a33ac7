/*
 * Drops events whose privacy_corresponds value equals a privacy category, keeping the rest in
 * their original order and logging the dropped ones at debug level.
 */
package app.profile.store;

import kotlin.jvm.internal.Intrinsics;
import logging.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ConsentEventFilter {
    public final PrivacyStore privacyDataSource;

    public ConsentEventFilter(PrivacyStore privacyDataSource) {
        Intrinsics.checkNotNullParameter(privacyDataSource, "privacyDataSource");
        this.privacyDataSource = privacyDataSource;
    }

    /**
     * Each element must be a Map whose privacy_corresponds value, if present, is a String, or the
     * casts throw. Events without the key are kept unless privacyCategory is null. Example:
     * categories [a, b, a] filtered by a leave only the b event.
     */
    public static final List filterByConsent(ConsentEventFilter consentEventFilter, List list, String privacyCategory) {
        List events = list;
        ArrayList allowed = new ArrayList();
        for (Object next : events) {
            if (!Intrinsics.areEqual((String) ((Map) next).get("privacy_corresponds"), privacyCategory)) {
                allowed.add(next);
            }
        }
        ArrayList allowedEvents = allowed;
        ArrayList removed = new ArrayList();
        for (Object event : events) {
            if (Intrinsics.areEqual((String) ((Map) event).get("privacy_corresponds"), privacyCategory)) {
                removed.add(event);
            }
        }
        List<Map> removedEvents = (List) removed;
        if (!removedEvents.isEmpty()) {
            Strings.logDebug("Removing un-consented events (" + privacyCategory + " not allowed) list: " + removedEvents);
        }
        return allowedEvents;
    }
}
