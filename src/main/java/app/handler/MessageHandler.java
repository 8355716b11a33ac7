package app.handler;

import java.util.Map;

/** Handles a message that an ad web view received, with its parameters. */
public interface MessageHandler {
    void handle(Object target, Map params);
}
