/*
 * Pairs a report level for Java nullability annotations before a version with one after it, the
 * after level defaulting to the before one; STRICT uses strict for both.
 */
package nullability

import app.version.SemanticVersion
import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel

data class JavaNullabilityAnnotationsStatus(
  val reportLevelBefore: ReportLevel,
  val sinceVersion: SemanticVersion? = SemanticVersion(1, 0, 0),
  val reportLevelAfter: ReportLevel = reportLevelBefore
) {
  companion object {
    val STRICT = JavaNullabilityAnnotationsStatus(ReportLevel.STRICT)
  }
}
