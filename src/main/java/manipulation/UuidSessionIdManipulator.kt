package manipulation

import com.ironsource.aura.analytics.Dimension
import uuid.UuidProvider

/** Prefixes the session id with the installation's uuid, so that it names one session of one user. */
class UuidSessionIdManipulator(private val uuidProvider: UuidProvider) : SessionIdManipulatorSource {
    override fun manipulate(dimension: Dimension<*>): Dimension<*> =
            Dimension.StringDimension("${uuidProvider.getUuid()}_${dimension.value}")
}
