package app.di;

/** A load to run: the loader and the parameters it is given. */
public final class ConfigRequest {
    public final ConfigLoader loader;
    public final Object params;

    public ConfigRequest(ConfigLoader loader, Object params) {
        this.loader = loader;
        this.params = params;
    }
}
