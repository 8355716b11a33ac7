package events

import com.ironsource.aura.analytics.Dimension

/**
 * A property of the user reported with every later event: its kind is the class, its value the
 * [dimension].
 */
sealed class UserProperty(val dimension: Dimension<*>) {
    constructor(value: String) : this(Dimension.StringDimension(value))
    constructor(value: Long) : this(Dimension.LongDimension(value))

    class AbTestBucket(value: String) : UserProperty(value)
    class AbTestGroup(value: String) : UserProperty(value)
    class AbTestHistory(value: String) : UserProperty(value)
    class AbTestId(value: String) : UserProperty(value)
    class AppName(value: String) : UserProperty(value)
    class AppStandbyBucket(value: Long) : UserProperty(value)
    class DeviceActivationTime(value: Long) : UserProperty(value)
    class DeviceManufacturer(value: String) : UserProperty(value)
    class DeviceModel(value: String) : UserProperty(value)
    class ElraTix(value: String) : UserProperty(value)
    class Environment(value: String) : UserProperty(value)
    class FirstSessionDate(value: String) : UserProperty(value)
    class FollowedTopics(value: String) : UserProperty(value)
    class Gaid(value: String) : UserProperty(value)
    class InstallSourceProperty(value: String) : UserProperty(value)
    class IntegrationType(value: String) : UserProperty(value)
    class Language(value: String) : UserProperty(value)
    class LastDataUpdated(value: String) : UserProperty(value)
    class LastError(value: String) : UserProperty(value)
    class LimitAdTracking(value: Boolean) : UserProperty(Dimension.BooleanDimension(value))
    class LocaleTag(value: String) : UserProperty(value)
    class NetworkOperator(value: String) : UserProperty(value)
    class OsLevel(value: String) : UserProperty(value)
    class OsVersion(value: String) : UserProperty(value)
    class PackageName(value: String) : UserProperty(value)
    class Partner(value: String) : UserProperty(value)
    class Platform(value: String) : UserProperty(value)
    class ProductName(value: String) : UserProperty(value)
    class Screen(value: String) : UserProperty(value)
    class ScreenDensity(value: Long) : UserProperty(value)
    class Uuid(value: String) : UserProperty(value)
    class VersionCode(value: Long) : UserProperty(value)
    class VersionName(value: String) : UserProperty(value)
}
