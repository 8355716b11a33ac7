package aura.config;

/** A handler that applies newly loaded remote config; run by CompositeConfigHandler after each settings load. */
public interface Initializable {
    void initialize();
}
