package app.di;

/** Base of a singleton service, holding its owner (none for the app-wide one). */
public abstract class ServiceBase {
    public final Object owner;

    protected ServiceBase(Object owner) {
        this.owner = owner;
    }
}
