/*
 * Contract for a one-shot setup of analytics dimensions or properties.
 */
package analytics4;

public interface DimensionsUpdater {
    void initialize();
}
