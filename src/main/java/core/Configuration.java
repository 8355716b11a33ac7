package core;

/** A configuration whose named entries are ConfigEntry values. */
public interface Configuration {
}
