package app.di;

import java.util.Set;

/** Lists the click and display listeners of a scope. */
public abstract class EventSourceBase {
    public final ComponentConfig config;

    public EventSourceBase(ComponentConfig config) {
        this.config = config;
    }

    public abstract Set<ListenerEntry<ClickEventListener>> getClickEvents(EventScope scope);

    public abstract Set<ListenerEntry<DisplayEventListener>> getDisplayEvents(EventScope scope);
}
