package com.ironsource.aura.sdk.api;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Connection provider, the implementer of this class will provide HttpConnection url used for
 * connections towards remote SDK server.
 */
public interface SdkConnectionProvider {

  /**
   * Provide HttpConnection URL which will be used for connecting towards the remote SDK
   *
   * @param url URL to which Url will be opened and returned
   */
  HttpURLConnection getConnection(final URL url);
}
