package com.ironsource.aura.infra;

/**
 * Interface to implement for a custom logger
 */

public interface InfraLogger {
    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param message - The message you would like logged.
     */
    void d(String message);

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param message - The message you would like logged.
     */
    void e(String message);

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param message - The message you would like logged.
     */
    void i(String message);

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param message - The message you would like logged.
     */
    void v(String message);

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param message - The message you would like logged.
     */
    void w(String message);
}
