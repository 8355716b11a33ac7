package uuid

import com.ironsource.aura.profiler.client.AuraProfilerClient
import profiler.ProfilerUuidGenerator

// The profiler's aura id as the installation's id; before the profiler client is initialized, the given generator's
class ProfilerEventTracker(
    private val auraProfilerClient: AuraProfilerClient,
    private val uuidGenerator: ProfilerUuidGenerator
) : UuidGenerator {
    override fun generate(): String =
            try {
                auraProfilerClient.getAuraId().identity.auid
            } catch (e: IllegalStateException) {
                uuidGenerator.generate()
            }
}
