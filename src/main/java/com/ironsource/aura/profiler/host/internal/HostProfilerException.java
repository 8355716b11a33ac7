/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.ironsource.aura.profiler.host.internal;

public final class HostProfilerException extends RuntimeException {

    public HostProfilerException(final String message) {
        super(message);
    }

}
