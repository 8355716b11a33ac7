/*
 * Event logger that discards everything: logging and consent calls do nothing, isAllowed and
 * isSupported answer true, and isBlocked answers false. Callers that gate on these queries
 * therefore proceed as if permitted.
 */
package app.log;

public final class NoOpEventLogger implements EventLogger {
    /**
     * One stateless session is shared by every instance, so getSession returns the same object for
     * any configuration, null included.
     */
    public static final Session emptySession = new NoOpSession();

    @Override
    public Session getSession(String signInConfig) {
        return emptySession;
    }

    @Override
    public boolean isAllowed(String param) {
        return true;
    }

    @Override
    public void logEvent(String eventName, int paramCount, String param1, int param2, long param3, long param4, boolean param5, int param6, String param7, String param8) {
    }

    @Override
    public void recordDuration(String eventName, String param1, long duration) {
    }

    @Override
    public boolean isBlocked(String param) {
        return false;
    }

    @Override
    public void logEventDetails(String eventName, String param1, String param2, String param3, String param4, int param5, String param6) {
    }

    @Override
    public void setConsent(String configKey, String param1, String param2, boolean value) {
    }

    @Override
    public boolean isSupported(String param) {
        return true;
    }

    public static final class NoOpSession implements Session {
    }
}
