/*
 * Contract for a string value paired with an int version.
 */
package fsd.topics;

public interface VersionedValue {
    String getValue();
    int getVersion();
}
