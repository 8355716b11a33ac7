/*
 * Receives a list of Session objects through its single callback method.
 */
package session;

import java.util.List;

public interface SessionListener {
    void onSessionsUpdated(List<Session> sessions);
}
