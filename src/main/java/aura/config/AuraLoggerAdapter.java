/*
 * Forwards each Aura SDK log call to Logger2 under the fixed tag "AURA_SDK", mapping each log
 * level to the matching Logger2 method.
 */
package aura.config;

import com.ironsource.aura.sdk.log.IAuraLogger;

import logging.Logger2;

public final class AuraLoggerAdapter implements IAuraLogger {
    @Override
    public void d(String message) {
        Logger2.tag("AURA_SDK").debug(message);
    }

    @Override
    public void e(String message) {
        Logger2.tag("AURA_SDK").error(message);
    }

    @Override
    public void i(String message) {
        Logger2.tag("AURA_SDK").info(message);
    }

    /**
     * Verbose messages are logged at debug level, the same as d(), so the two cannot be told apart
     * in the output.
     */
    @Override
    public void v(String message) {
        Logger2.tag("AURA_SDK").debug(message);
    }

    @Override
    public void w(String message) {
        Logger2.tag("AURA_SDK").warn(message);
    }
}
