package profiler

// Makes an installation id where the profiler has none to give
fun interface ProfilerUuidGenerator {
    fun generate(): String
}
