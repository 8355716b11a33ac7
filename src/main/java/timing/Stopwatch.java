package timing;

/** Measures the time a request takes. */
public interface Stopwatch {
}
