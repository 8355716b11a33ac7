package app.di;

/** The device network state a request coordinator consults. */
public interface NetworkState {
}
