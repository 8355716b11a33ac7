/*
 * Handles a message by pausing the target web view's ad settings. The object must be an AdWebView,
 * the map is ignored, and nothing happens when there are no settings.
 */
package app.di;

import app.handler.MessageHandler;

import java.util.Map;

public final class PauseMessageHandler implements MessageHandler {
    @Override
    public final void handle(Object obj, Map map) {
        Serializable2 adSettings = ((AdWebView) obj).getAdSettings();
        if (adSettings != null) {
            adSettings.pause();
        }
    }
}
