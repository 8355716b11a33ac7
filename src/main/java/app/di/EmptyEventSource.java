/*
 * Event source with no listeners: both lookups ignore the scope and return an immutable empty set,
 * while the config is handed unchanged to the base class.
 */
package app.di;

import java.util.Collections;
import java.util.Set;

public final class EmptyEventSource extends EventSourceBase {
    public EmptyEventSource(final ComponentConfig config) {
        super(config);
    }

    @Override
    public final Set<ListenerEntry<ClickEventListener>> getClickEvents(final EventScope scope) {
        return Collections.emptySet();
    }

    @Override
    public final Set<ListenerEntry<DisplayEventListener>> getDisplayEvents(final EventScope scope) {
        return Collections.emptySet();
    }
}
