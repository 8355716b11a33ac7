package coroutines

import common.Markers
import nodes.Node2

// Passes only while the owner's state is still the expected one
class CompletionCheck(node: Node2, private val owner: JobState, private val expected: Any?) : Node2.ConditionalOp(node) {
    override fun checkCondition(affected: Node2): Any? {
        val state = owner.state
        return if (state !== expected) Markers.CONDITION_FAILED else null
    }
}
