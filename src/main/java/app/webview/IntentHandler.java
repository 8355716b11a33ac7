/*
 * Callback contract for reacting to an incoming Intent. The notification-click reporter in this
 * code is one implementation.
 */
package app.webview;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
