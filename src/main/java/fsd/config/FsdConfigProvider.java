/*
 * Interface for storing an FSD config and reading the current one.
 */
package fsd.config;

public interface FsdConfigProvider {

    void updateConfig(FsdConfig config);

    FsdConfig getConfig();

}
