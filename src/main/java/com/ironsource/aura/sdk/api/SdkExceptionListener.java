package com.ironsource.aura.sdk.api;

/**
 * Listener for SDK exceptions.
 */
public interface SdkExceptionListener {

  /**
   * Called on a new exception.
   *
   * @param ex on new exception event.
   */
  void onException(Throwable ex);
}
