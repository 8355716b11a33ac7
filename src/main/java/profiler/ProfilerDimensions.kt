package profiler

import analytics4.DimensionsUpdater
import com.ironsource.aura.profiler.client.AuraProfilerClient
import java.util.UUID

// A random installation id; a new id starts a new installation's analytics, so the first-run dimensions are set with it
class ProfilerDimensions(
    private val auraProfilerClient: AuraProfilerClient,
    private val dimensionsUpdater: DimensionsUpdater
) : ProfilerUuidGenerator {
    override fun generate(): String = UUID.randomUUID().toString().also { dimensionsUpdater.initialize() }
}
