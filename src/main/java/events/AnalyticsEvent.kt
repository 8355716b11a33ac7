package events

import com.ironsource.aura.analytics.Dimension

/**
 * One analytics dimension of an event: its kind is the class, its value the [dimension].
 * Two dimensions are equal when they are of the same kind and hold the same value.
 */
sealed class AnalyticsEvent(val dimension: Dimension<*>) {
    constructor(value: String) : this(Dimension.StringDimension(value))
    constructor(value: Long) : this(Dimension.LongDimension(value))

    override fun equals(other: Any?) = other != null && other.javaClass == javaClass &&
            (other as AnalyticsEvent).dimension.value == dimension.value

    override fun hashCode() = javaClass.hashCode() * 31 + dimension.value.hashCode()

    override fun toString() = "${javaClass.simpleName}(${dimension.value})"

    class DimensionAction(value: String) : AnalyticsEvent(value)
    class DimensionAdFormat(value: String) : AnalyticsEvent(value)
    class DimensionAdNetwork(value: String) : AnalyticsEvent(value)
    class DimensionAdType(value: String) : AnalyticsEvent(value)
    class DimensionAdUnit(value: String) : AnalyticsEvent(value)
    class DimensionApp(value: String) : AnalyticsEvent(value)
    class DimensionArticleDate(value: String) : AnalyticsEvent(value)
    class DimensionArticleHash(value: String) : AnalyticsEvent(value)
    class DimensionArticleId(value: String) : AnalyticsEvent(value)
    class DimensionArticleKey(value: String) : AnalyticsEvent(value)
    class DimensionArticleTitle(value: String) : AnalyticsEvent(value)
    class DimensionArticleUrl(value: String) : AnalyticsEvent(value)
    class DimensionButtonText(value: String) : AnalyticsEvent(value)
    class DimensionButtons(value: String) : AnalyticsEvent(value)
    class DimensionCategory(value: String) : AnalyticsEvent(value)
    class DimensionContentType(value: String) : AnalyticsEvent(value)
    class DimensionCta(value: String) : AnalyticsEvent(value)
    class DimensionDate(value: String) : AnalyticsEvent(value)
    class DimensionDescription(value: String) : AnalyticsEvent(value)
    class DimensionDismissReason(value: String) : AnalyticsEvent(value)
    class DimensionEpochTime(value: Long) : AnalyticsEvent(value)
    class DimensionErrorCode(value: Long) : AnalyticsEvent(value)
    class DimensionErrorType(value: String) : AnalyticsEvent(value)
    class DimensionExperience(value: String) : AnalyticsEvent(value)
    class DimensionFlow(value: String) : AnalyticsEvent(value)
    class DimensionFunnel(value: String) : AnalyticsEvent(value)
    class DimensionHour(value: String) : AnalyticsEvent(value)
    class DimensionIndex(value: Long) : AnalyticsEvent(value)
    class DimensionLabel(value: String) : AnalyticsEvent(value)
    class DimensionMetric(value: String) : AnalyticsEvent(value)
    class DimensionNotificationConfig(value: String) : AnalyticsEvent(value)
    class Origin(value: String) : AnalyticsEvent(value)
    class DimensionPlatform(value: String) : AnalyticsEvent(value)
    class DimensionPosition(value: Long) : AnalyticsEvent(value)
    class DimensionProduct(value: String) : AnalyticsEvent(value)
    class DimensionProvider(value: String) : AnalyticsEvent(value)
    class DimensionPublishDate(value: String) : AnalyticsEvent(value)
    class DimensionRating(value: String) : AnalyticsEvent(value)
    class DimensionRetry(value: String) : AnalyticsEvent(value)
    class DimensionScore(value: Double) : AnalyticsEvent(Dimension.DoubleDimension(value))
    class DimensionScreen(value: String) : AnalyticsEvent(value)
    class DimensionSource(value: String) : AnalyticsEvent(value)
    class DimensionSubtitle(value: String) : AnalyticsEvent(value)
    class DimensionSuccess(value: Boolean) : AnalyticsEvent(Dimension.BooleanDimension(value))
    class DimensionTemplate(value: String) : AnalyticsEvent(value)
    class DimensionTitle(value: String) : AnalyticsEvent(value)
    class DimensionToggle(value: String) : AnalyticsEvent(value)
    class DimensionTopic(value: String) : AnalyticsEvent(value)
    class DimensionTopicId(value: String) : AnalyticsEvent(value)
    class DimensionUuid(value: String) : AnalyticsEvent(value)
    class VersionChange(value: String) : AnalyticsEvent(value)
    class EngagementDuration(value: Long) : AnalyticsEvent(value)
    class EntryEventName(value: String) : AnalyticsEvent(value)
    class SessionDuration(value: Long) : AnalyticsEvent(value)
    class SessionId(value: String) : AnalyticsEvent(value)
    class SessionNumber(value: Long) : AnalyticsEvent(value)
    class SessionSource(value: String) : AnalyticsEvent(value)
    class SessionTimestamp(value: Long) : AnalyticsEvent(value)
}
