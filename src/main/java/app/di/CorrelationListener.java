package app.di;

/** Correlates the requests of several ads. */
public interface CorrelationListener {
}
