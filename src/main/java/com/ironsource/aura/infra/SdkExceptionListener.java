/*
 * Callback that receives a Throwable reported to it by its caller.
 */
package com.ironsource.aura.infra;

public interface SdkExceptionListener {

    void onException(final Throwable throwable);
}
