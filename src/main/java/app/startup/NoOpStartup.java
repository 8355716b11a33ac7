/*
 * Startup task whose run does nothing, for slots that need a StartupTask but no work.
 */
package app.startup;

public final class NoOpStartup implements StartupTask {
    @Override
    public void run() {
    }
}
