package session

abstract class NotificationDao {
    abstract suspend fun insert(session: Session)

    abstract suspend fun delete(session: Session)

    abstract suspend fun getAllSessions(): List<Session>

    abstract suspend fun getEngagedSessions(): List<Session>

    abstract suspend fun getEngagedSessionsExcludingFsd(): List<Session>

    abstract suspend fun getSessionsByEntryPoint(entryPoint: String): List<Session>

    abstract suspend fun getSessionById(id: String): Session?

    abstract suspend fun insertAll(vararg sessions: Session)

    abstract suspend fun updateAll(vararg sessions: Session)
}
