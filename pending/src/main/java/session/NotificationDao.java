package session;

import coroutine.Continuation;
import app.version.UnitMarker;

import java.util.List;

public abstract class NotificationDao {
    public abstract Object insert(Session session, Continuation<? super UnitMarker> continuation);

    public abstract Object getAllSessions(Continuation<? super List<Session>> continuation);

    public abstract Object getEngagedSessions(Continuation<? super List<Session>> continuation);

    public abstract Object getEngagedSessionsExcludingFsd(Continuation<? super List<Session>> continuation);

    public abstract Object getSessionsByEntryPoint(String entryPoint, Continuation<? super List<Session>> continuation);

    public abstract Object getSessionById(String id, Continuation<? super Session> continuation);

    public abstract Object insertAll(Session[] sessions, Continuation<? super UnitMarker> continuation);

    public abstract Object updateAll(Session[] sessions, Continuation<? super UnitMarker> continuation);
}
