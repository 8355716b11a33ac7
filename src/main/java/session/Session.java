/*
 * Holds one session record: a numeric id, an entry point name, three optional timestamps and an
 * engaged flag. The entry point is checked as non-null both on construction and in copy$default,
 * while the timestamps may be null, which equals and hashCode handle. copy$default builds a
 * modified copy in which each set mask bit keeps the original field instead of the supplied value.
 */
package session;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDateTime;

public final class Session {
    public final long sessionId;
    public final String entryPoint;
    public final LocalDateTime startTime;
    public final LocalDateTime lastInAppTime;
    public final LocalDateTime startInAppTime;
    public final boolean engaged;

    /**
     * Throws if entryPoint is null; the LocalDateTime arguments are stored as given, including
     * null.
     */
    public Session(long sessionId, String entryPoint, LocalDateTime startTime, LocalDateTime lastInAppTime, LocalDateTime startInAppTime, boolean engaged) {
        Intrinsics.checkNotNullParameter(entryPoint, "entryPoint");
        this.sessionId = sessionId;
        this.entryPoint = entryPoint;
        this.startTime = startTime;
        this.lastInAppTime = lastInAppTime;
        this.startInAppTime = startInAppTime;
        this.engaged = engaged;
    }

    /**
     * Bit 1 keeps sessionId, 2 entryPoint, 4 startTime, 8 lastInAppTime, 16 startInAppTime and 32
     * engaged. For example, mask 62 keeps every field but sessionId, so the copy differs only by
     * newSessionId; mask 0 takes every new value.
     */
    public static Session copy$default(Session session, long newSessionId, String newEntryPoint, LocalDateTime newStartTime, LocalDateTime newLastInAppTime, LocalDateTime newStartInAppTime, boolean newEngaged, int mask) {
        long sessionId = (mask & 1) != 0 ? session.sessionId : newSessionId;
        String entryPoint = newEntryPoint;
        if ((mask & 2) != 0) {
            entryPoint = session.entryPoint;
        }

        LocalDateTime startTime = (mask & 4) != 0 ? session.startTime : newStartTime;
        LocalDateTime lastInAppTime = (mask & 8) != 0 ? session.lastInAppTime : newLastInAppTime;

        LocalDateTime startInAppTime = (mask & 16) != 0 ? session.startInAppTime : newStartInAppTime;

        boolean engaged = (mask & 32) != 0 ? session.engaged : newEngaged;
        // Checked after the mask is applied, so a null newEntryPoint is accepted when bit 2 keeps
        // the original value.
        Intrinsics.checkNotNullParameter(entryPoint, "entryPoint");

        return new Session(sessionId, entryPoint, startTime, lastInAppTime, startInAppTime, engaged);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Session)) {
            return false;
        }
        Session session = (Session) obj;
        // Fields are compared one by one and the first mismatch returns false; timestamps compare
        // null-safely, so two null timestamps count as equal.
        if (this.sessionId != session.sessionId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entryPoint, session.entryPoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, session.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastInAppTime, session.lastInAppTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startInAppTime, session.startInAppTime)) {
            return false;
        }
        return this.engaged == session.engaged;
    }

    @Override
    public int hashCode() {
        long j = this.sessionId;
        // The long id is folded into an int by XORing its high and low 32 bits, and each later
        // field is added after multiplying the running total by 31.
        int hash = ((((int) (j ^ (j >>> 32))) * 31) + this.entryPoint.hashCode()) * 31;

        // Null timestamps contribute 0, so sessions that are equal under equals, including null
        // fields, always hash alike.
        int hashCode = (((((hash + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31) + (this.lastInAppTime == null ? 0 : this.lastInAppTime.hashCode())) * 31) + (this.startInAppTime != null ? this.startInAppTime.hashCode() : 0)) * 31;
        return hashCode + (this.engaged ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Session(sessionId=");
        builder.append(this.sessionId);
        builder.append(", entryPoint=");
        builder.append(this.entryPoint);
        builder.append(", startTime=");
        builder.append(this.startTime);
        builder.append(", lastInAppTime=");
        builder.append(this.lastInAppTime);
        builder.append(", startInAppTime=");
        builder.append(this.startInAppTime);
        // The label reads isEngaged, the database column name, rather than the field name engaged.
        builder.append(", isEngaged=");

        return builder.append(this.engaged).append(')').toString();
    }
}
