/*
 * Receives user-scope log messages, one method per Android log level.
 */
package com.ironsource.aura.analytics;

public interface AuralyticsLogger {

    void v(String message);

    void d(String message);

    void i(String message);

    void w(String message);

    void e(String message);
}
