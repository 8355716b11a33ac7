package dimensions

import manipulation.SessionIdManipulator
import processors.EventProcessor

/**
 * Names the key an analytics dimension or user property is reported under: its kind's name in
 * snake case, without the "Dimension" prefix (DimensionArticleId -> "article_id").
 * A set keeps one dimension per key.
 */
class DimensionKeyProvider() {

    /** The analytics module's form: a key depends neither on the event processors nor on the session id's form. */
    constructor(processors: List<EventProcessor>, sessionIdManipulator: SessionIdManipulator) : this()

    fun getKey(dimension: Any): String = dimension.javaClass.simpleName
            .removePrefix("Dimension")
            .replace(Regex("([a-z0-9])([A-Z])"), "$1_$2")
            .lowercase()
}
