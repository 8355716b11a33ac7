/*
 * Empty interface with no methods for implementers to provide.
 */
package util.executor;

public interface Marker {
}
