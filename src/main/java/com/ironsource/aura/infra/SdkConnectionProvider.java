/*
 * Supplies an HttpURLConnection for a given URL, so callers decide how connections are opened.
 */
package com.ironsource.aura.infra;

import java.net.HttpURLConnection;
import java.net.URL;

public interface SdkConnectionProvider {

    HttpURLConnection getConnection(final URL url);
}
