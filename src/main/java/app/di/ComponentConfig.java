package app.di;

/** Configuration of a component's event source. */
public interface ComponentConfig {
}
