/*
 * Contract for an event-logging backend: a session per sign-in configuration string, event,
 * duration and detail logging, consent updates, and three string-keyed yes-or-no queries.
 */
package app.log;

public interface EventLogger {
    Session getSession(String signInConfig);
    void logEvent(String eventName, int paramCount, String param1, int param2, long param3, long param4, boolean param5, int param6, String param7, String param8);
    void recordDuration(String eventName, String param1, long duration);
    void logEventDetails(String eventName, String param1, String param2, String param3, String param4, int param5, String param6);
    void setConsent(String configKey, String param1, String param2, boolean value);
    boolean isAllowed(String param);
    boolean isBlocked(String param);
    boolean isSupported(String param);
}
