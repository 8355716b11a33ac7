/*
 * One unit of app initialization work, invoked through run with no arguments and no result.
 */
package app.startup;

public interface StartupTask {
	public void run();
}
