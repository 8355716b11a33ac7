package app.log;

/** A logging session that an EventLogger hands out for a sign-in configuration. */
public interface Session {
}
