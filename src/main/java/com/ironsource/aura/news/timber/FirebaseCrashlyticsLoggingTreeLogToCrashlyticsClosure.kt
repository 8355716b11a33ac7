/*
 * Writes log details as crash-report custom keys when invoked with a CrashKeyWriter: priority,
 * message, a fixed commit key, and the tag only if present.
 */
package com.ironsource.aura.news.timber

import app.crashlytics.CrashKeyWriter

internal class FirebaseCrashlyticsLoggingTreeLogToCrashlyticsClosure(
    private val priority: Int,
    private val message: String,
    private val tag: String?,
) : (CrashKeyWriter) -> Unit {
    override fun invoke(crashkeyWriter: CrashKeyWriter) {
        crashkeyWriter.setCustomKey("priority", priority.toString())
        crashkeyWriter.setCustomKey("message", message)
        crashkeyWriter.setCustomKey("commit_sha", "f23bee4872eb8274c8fe46894368c7412db0f5bd")
        // A null tag writes no tag key.
        if (tag != null) {
            crashkeyWriter.setCustomKey("tag", tag)
        }
    }
}
