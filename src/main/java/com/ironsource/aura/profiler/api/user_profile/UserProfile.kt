/*
 * Describes a host app's user and device as a tree of immutable data classes that Gson can turn
 * into JSON, with every field's JSON key taken from a constant in a companion object. Only the
 * identity is required at the top level; persona, device, host app, installed apps and privacy
 * default to null, so a profile can be built from an identity alone. Each nested type keeps its
 * own key constants; Device and HostApp make most of theirs private, so outside code sees those
 * names only in the produced JSON. Privacy and its collection policy offer DEFAULT instances that
 * turn every collection flag off and pick the minimum collection mode.
 */
package com.ironsource.aura.profiler.api.user_profile

import com.ironsource.aura.profiler.common.ProfilerAPI
import com.google.gson.annotations.SerializedName

/**
 * Describes the device and user of an Aura host app
 */
@ProfilerAPI
data class UserProfile(
    @SerializedName(IDENTITY)
    val identity: Identity,
    @SerializedName(PERSONA)
    val persona: Persona? = null,
    @SerializedName(DEVICE)
    val device: Device? = null,
    @SerializedName(HOST_APP)
    val hostApp: HostApp? = null,
    @SerializedName(INSTALLED_APPS)
    val installedApps: List<String>? = null,
    @SerializedName(PRIVACY)
    val privacy: Privacy? = null
) {

    /**
     * Both fields are non-null with no default, so building an Identity in Kotlin needs an AUID
     * and the package it came from.
     */
    @ProfilerAPI
    data class Identity(
        /**
         *  [Aura] AUID
         */
        @SerializedName(AUID)
        val auid: String,

        /**
         * [Aura] Originating package name
         */
        @SerializedName(IDENTITY_ORIGIN)
        val origin: String
    ) {
        /**
         * Only AUID and IDENTITY_ORIGIN are tied to fields of this class; the other keys are
         * public constants that no property here is serialized under.
         */
        companion object {
            const val GAID = "gaid"
            const val AUID = "auid"
            /**
             * The JSON key differs from the property name, so the origin field appears as
             * "auid_originating_package" in the output.
             */
            const val IDENTITY_ORIGIN = "auid_originating_package"

            const val CUSTOMER_ID = "customer_id"
            const val LEGACY_ENGAGE_DEVICE_ID = "engage_device_id"
            const val LEGACY_ANALYTICS_USER_ID = "user_id"
            const val LEGACY_AB_TESTING_USER_ID = "ab_test_user_id"
            const val LEGACY_OOBE_USER_ID = "oobe_user_id"
            const val LEGACY_PRODUCT_USER_ID = "product_user_id"
        }
    }

    /**
     * Every field is nullable and defaults to null, so a Persona may carry any subset of age, age
     * group and gender, or none of them.
     */
    @ProfilerAPI
    data class Persona(
        /**
         * [Persona] Age number
         */
        @SerializedName(AGE)
        val age: Int? = null,
        /**
         * [Persona] Age group string
         */
        @SerializedName(AGE_GROUP)
        val ageGroup: String? = null,
        /**
         * [Persona] User gender "M" or "F"
         * Value is defined in [Gender]
         */
        @SerializedName(GENDER)
        val gender: String? = null,
    ) {
        /**
         * Gender is a holder of string constants rather than an enum, so the gender field takes
         * any string and "M" and "F" are only the expected values.
         */
        @ProfilerAPI
        class Gender {
            companion object {
                const val M = "M"
                const val F = "F"
            }
        }

        companion object {
            const val AGE = "age"
            const val AGE_GROUP = "age_group"
            const val GENDER = "gender"
        }
    }

    /**
     * Unlike Persona, every Device field is non-null with no default, so building one in Kotlin
     * requires all ten values, including the nested Os, Storage, Ram, Screen and Operator objects.
     */
    @ProfilerAPI
    data class Device(
        /**
         * [Device] Model i.g. "Pixel 2"
         */
        @SerializedName(MODEL)
        val model: String,
        /**
         * [Device] Manufacturer i.g. "Google"
         */
        @SerializedName(MANUFACTURER)
        val manufacturer: String,
        /**
         * [Device] current locale i.g. "US"
         */
        @SerializedName(LOCALE)
        val locale: String,
        /**
         * [Device] current GMT Offset
         */
        @SerializedName(GMT_OFFSET)
        val gmtOffset: Int,
        /**
         * [Device] Operating system info
         */
        @SerializedName(OS)
        val os: Os,
        /**
         * [Device] Storage capacity info
         */
        @SerializedName(STORAGE)
        val storage: Storage,
        /**
         * [Device] RAM available info
         */
        @SerializedName(RAM)
        val ram: Ram,
        /**
         * [Device] CPU model
         */
        @SerializedName(CPU_MODEL)
        val cpuModel: String,
        /**
         * [Device] Screen dims info
         */
        @SerializedName(SCREEN)
        val screen: Screen,
        /**
         * [Device] Network operator data
         */
        @SerializedName(OPERATOR)
        val operator: Operator,
    ) {
        /**
         * The keys come from the private constants in DeviceCompanion, which a class nested in
         * Device can reach. versionLevel is a String, so a level such as 17 is written as the JSON
         * string "17".
         */
        @ProfilerAPI
        data class Os(
            /**
             * [Device] OS name i.g. Android
             */
            @SerializedName(Device.NAME)
            val name: String,
            /**
             * [Device] OS version i.g. "10.0.1"
             */
            @SerializedName(Device.VERSION)
            val version: String,
            /**
             * [Device] OS version level i.g. 17
             */
            @SerializedName(Device.VERSION_LEVEL)
            val versionLevel: String
        )

        /**
         * Internal and External share the same shape and the same keys but are separate types.
         * Because USED is "left", a used value is written under "left": internal used = 1024 gives
         * {"capacity": ..., "left": 1024}.
         */
        @ProfilerAPI
        data class Storage(
            /**
             * [Device.Storage] Internal storage info
             */
            @SerializedName(INTERNAL)
            val internal: Internal,
            /**
             * [Device.Storage] External storage info
             */
            @SerializedName(EXTERNAL)
            val external: External
        ) {
            /**
             * [Device.Storage] Internal storage info
             */
            @ProfilerAPI
            data class Internal(
                /**
                 * [Device.Storage] total capacity
                 */
                @SerializedName(Device.CAPACITY)
                val capacity: Long,
                /**
                 * [Device.Storage] used capacity
                 */
                @SerializedName(Device.USED)
                val used: Long
            )

            /**
             * [Device.Storage] External storage info
             */
            @ProfilerAPI
            data class External(
                /**
                 * [Device.Storage] total capacity
                 */
                @SerializedName(Device.CAPACITY)
                val capacity: Long,
                /**
                 * [Device.Storage] used capacity
                 */
                @SerializedName(Device.USED)
                val used: Long
            )
        }

        /**
         * RAM capacity is a text value such as "4GB", while storage capacities are Long numbers,
         * even though all of them use the "capacity" key.
         */
        @ProfilerAPI
        data class Ram(
            /**
             * [Device] capacity string i.g. "4GB"
             */
            @SerializedName(CAPACITY)
            val capacity: String
        )

        /**
         * Width and height are plain Ints in pixels, and no check ties them to each other or to
         * orientation.
         */
        @ProfilerAPI
        data class Screen(
            /**
             * [Device] screen width in pixels
             */
            @SerializedName(WIDTH)
            val width: Int,
            /**
             * [Device] screen height in pixels
             */
            @SerializedName(HEIGHT)
            val height: Int
        )

        /**
         * All six values are required Strings, so codes such as "20201" and the network code are
         * written as JSON strings rather than numbers.
         */
        @ProfilerAPI
        data class Operator(
            /**
             * [Device.Operator] network operator name i.g. "Vodafone"
             */
            @SerializedName(NETWORK_OPERATOR_NAME)
            val networkOperatorName: String,
            /**
             * [Device.Operator] network operator code "MCC + MNC", i.g. "20201"
             */
            @SerializedName(NETWORK_OPERATOR_CODE)
            val networkOperatorCode: String,
            /**
             * [Device.Operator] network operator country ISO code, i.g. "us"
             */
            @SerializedName(NETWORK_COUNTRY_CODE)
            val networkCountryCode: String,
            /**
             * [Device.Operator] network int code i.g. 2
             */
            @SerializedName(NETWORK_CODE)
            val networkCode: String,
            /**
             * [Device.Operator] sim operator name i.g. "Vodafone"
             */
            @SerializedName(SIM_OPERATOR_NAME)
            val simOperatorName: String,
            /**
             * [Device.Operator] sim operator code "MCC + MNC", i.g. "20201"
             */
            @SerializedName(SIM_OPERATOR_CODE)
            val simOperatorCode: String,
        )

        /**
         * The companion is named DeviceCompanion. Only STORAGE is public; outside code reaches it
         * as UserProfile.Device.STORAGE, and the other keys can be used only inside Device and its
         * nested classes.
         */
        companion object DeviceCompanion {
            /**
             * Strings
             */
            private const val MODEL = "model"
            private const val MANUFACTURER = "manufacturer"
            private const val LOCALE = "locale"
            private const val GMT_OFFSET = "gmt_offset"
            private const val OS = "os"
            const val STORAGE = "storage"
            private const val INTERNAL = "internal"
            private const val EXTERNAL = "external"
            private const val CAPACITY = "capacity"
            /**
             * The key is "left" while the property that uses it is named used, so JSON readers see
             * "left" for the used amount.
             */
            private const val USED = "left"
            private const val RAM = "ram"
            private const val CPU_MODEL = "cpu_model"
            private const val SCREEN = "screen"
            private const val WIDTH = "width"
            private const val HEIGHT = "height"
            private const val OPERATOR = "operator"
            private const val NETWORK_OPERATOR_NAME = "network_name"
            /**
             * The network and SIM codes are stored under keys ending in "plmn_code", not under the
             * property names.
             */
            private const val NETWORK_OPERATOR_CODE = "network_plmn_code"
            private const val NETWORK_COUNTRY_CODE = "network_country_code"
            private const val NETWORK_CODE = "network_code"
            private const val SIM_OPERATOR_NAME = "sim_name"
            private const val SIM_OPERATOR_CODE = "sim_plmn_code"

            /**
             * Os
             */
            private const val VERSION = "version"
            /**
             * NAME, VERSION and VERSION_LEVEL serve only the Os class, which names them as
             * Device.NAME and so on.
             */
            private const val NAME = "name"
            private const val VERSION_LEVEL = "version_level"
        }
    }

    /**
     * All five fields are required; installationTime and lastUpdateTime are millisecond Long
     * values, and versionCode is a Long, not an Int.
     */
    @ProfilerAPI
    data class HostApp(
        /**
         * [HostApp] package name i.g. "com.aura.app"
         */
        @SerializedName(PACKAGE_NAME)
        val packageName: String,
        /**
         * [HostApp] version name i.g. "2.4.1"
         */
        @SerializedName(VERSION_NAME)
        val versionName: String,
        /**
         * [HostApp] version code i.g. 541
         */
        @SerializedName(VERSION_CODE)
        val versionCode: Long,
        /**
         * [HostApp] first installation time in millis
         */
        @SerializedName(INSTALLATION_TIME)
        val installationTime: Long,
        /**
         * [HostApp] last update time in millis
         */
        @SerializedName(LAST_UPDATE_TIME)
        val lastUpdateTime: Long,
    ) {
        /**
         * INSTALL_SOURCE is public but no HostApp property is serialized under it; the remaining
         * keys are private to HostApp.
         */
        companion object HostAppCompanion {
            const val INSTALL_SOURCE = "install_source"

            /**
             * Strings
             */
            private const val PACKAGE_NAME = "package_name"
            private const val VERSION_NAME = "version_name"
            private const val VERSION_CODE = "version_code"
            private const val INSTALLATION_TIME = "installation_time"
            private const val LAST_UPDATE_TIME = "last_update_time"
        }
    }

    /**
     * policy must be given, while dataCollectionPolicy falls back to DataCollectionPolicy.DEFAULT,
     * so Privacy(policy) alone yields a profile with every collection flag false.
     */
    @ProfilerAPI
    data class Privacy(
        /**
         * Privacy policy
         */
        @SerializedName(POLICY)
        val policy: Policy,

        /**
         * [Privacy] Data Collection Policy
         */
        @SerializedName(DATA_COLLECTION_POLICY)
        val dataCollectionPolicy: DataCollectionPolicy = DataCollectionPolicy.DEFAULT,
    ) {
        /**
         * [Privacy] Policy data object
         */
        data class Policy(
            /**
             * [Privacy.Policy] privacy selection
             */
            @SerializedName("selection")
            val selection: PrivacySelection,
            /**
             * [Privacy.Policy] version string i.g. "1.24.46"
             */
            @SerializedName("version")
            val version: String?,
            /**
             * [Privacy.Policy] time of update in millis
             */
            @SerializedName("date")
            val date: Long,
            /**
             * [Privacy.Policy] data collection mode [DataCollectionMode]
             */
            @SerializedName(DATA_COLLECTION_MODE)
            val dataCollectionMode: String
        ) {
            /**
             * [Privacy.Policy] Privacy selection enum
             */
            @ProfilerAPI
            enum class PrivacySelection(val value: String) {
                @SerializedName("disabled")
                DISABLED("disabled"),
                @SerializedName("enabled")
                ENABLED("enabled"),
                @SerializedName("explicitly_disabled")
                EXPLICITLY_DISABLED("explicitly_disabled")
            }
        }

        /**
         * [Privacy] Data Collection Mode enum
         */
        @ProfilerAPI
        enum class DataCollectionMode(val value: String) {
            /**
             * Policy stores its mode as a plain String rather than this enum, so the value strings
             * here ("minimum", "full") are what actually appear in that field.
             */
            @SerializedName("minimum")
            Min("minimum"),

            @SerializedName("full")
            Full("full");

            companion object {
                /**
                 * Returns Full only when the text equals "full" exactly; everything else maps to
                 * Min. For example "full" gives Full, while "Full", "FULL", "minimum" or an
                 * unknown string all give Min, so the match is case-sensitive and unknown text
                 * falls back to the minimum mode.
                 */
                fun valueOff(value: String): DataCollectionMode = when (value) {
                    Full.value -> Full
                    else -> Min
                }
            }
        }

        /**
         * [Privacy] Data collection policy object
         */
        @ProfilerAPI
        data class DataCollectionPolicy(
            @SerializedName(INSTALLED_APPS)
            val installedApps: Boolean,

            @SerializedName(APP_USAGE)
            val appUsage: Boolean,

            @SerializedName(APP_TRIGGERS)
            val appTriggers: Boolean,

            @SerializedName(STORAGE_DATA)
            val storageData: Boolean,

            @SerializedName(LOW_BATTERY_INDICATION)
            val lowBatteryIndication: Boolean,

            @SerializedName(BOOT_COMPLETE_INDICATION)
            val bootCompleteIndication: Boolean,

            @SerializedName(DEVICE_LOCATION)
            val deviceLocation: Boolean,

            @SerializedName(CHARGING_STATE)
            val chargingState: Boolean,

            @SerializedName(HEADSET_PLUGGED)
            val headsetPlugged: Boolean,

            @SerializedName(NETWORK_OPERATOR_CHANGED)
            val networkOperatorChanged: Boolean,

            @SerializedName(ROAMING)
            val roaming: Boolean,

            @SerializedName(GAID_ALLOWED)
            val gaidAllowed: Boolean,

            @SerializedName(NETWORK_TYPE_CHANGED)
            val networkTypeChanged: Boolean,

            @SerializedName(POSTAL_CODE)
            val postalCodeAllowed: Boolean,
        ) {

            /**
             * The key strings here are public, so other code can refer to a flag by the same name
             * it has in the JSON.
             */
            companion object {
                /**
                 * This "installed_apps" matches UserProfile.INSTALLED_APPS. Inside
                 * DataCollectionPolicy the nearer companion's constant is used, while
                 * UserProfile's own constructor uses the outer one; both give the same key.
                 */
                const val INSTALLED_APPS = "installed_apps"
                const val APP_USAGE = "app_usage"
                const val APP_TRIGGERS = "app_triggers"
                const val STORAGE_DATA = "storage_data"
                const val LOW_BATTERY_INDICATION = "low_battery_indication"
                const val BOOT_COMPLETE_INDICATION = "boot_complete_indication"
                const val DEVICE_LOCATION = "device_location"
                const val CHARGING_STATE = "charging_state"
                const val HEADSET_PLUGGED = "headset_plugged"
                const val NETWORK_OPERATOR_CHANGED = "network_operator_changed"
                const val ROAMING = "roaming"
                const val GAID_ALLOWED = "gaid_allowed"
                const val NETWORK_TYPE_CHANGED = "network_type_changed"
                /**
                 * The postalCodeAllowed property is serialized under "postal_code", without the
                 * "allowed" suffix.
                 */
                const val POSTAL_CODE = "postal_code"

                /**
                 * All fourteen flags are false. DEFAULT is a single shared instance; because every
                 * field is a val, a variant with some flags on comes from DEFAULT.copy(...), which
                 * leaves the shared value unchanged.
                 */
                val DEFAULT = DataCollectionPolicy(
                    installedApps = false,
                    appUsage = false,
                    appTriggers = false,
                    storageData = false,
                    lowBatteryIndication = false,
                    bootCompleteIndication = false,
                    deviceLocation = false,
                    chargingState = false,
                    headsetPlugged = false,
                    networkOperatorChanged = false,
                    roaming = false,
                    gaidAllowed = false,
                    networkTypeChanged = false,
                    postalCodeAllowed = false,
                )
            }
        }

        companion object {
            /**
             * Strings
             */
            const val POLICY = "policy"
            const val DATA_COLLECTION_MODE = "data_collection_mode"
            const val DATA_COLLECTION_POLICY = "data_collection_policy"

            /**
             * IS_LIMITED_AD_TRACKING is exposed as a key constant, but no Privacy property is
             * serialized under it.
             */
            const val IS_LIMITED_AD_TRACKING = "limited_ad_tracking_enabled"

            /**
             * The default policy has selection DISABLED, date 0L and mode Min.value, which is
             * "minimum"; passing that string to DataCollectionMode.valueOff gives Min again. It is
             * paired with the all-false DataCollectionPolicy.DEFAULT.
             */
            val DEFAULT = Privacy(
                policy = Policy(
                    selection = Policy.PrivacySelection.DISABLED,
                    version = "",
                    date = 0L,
                    dataCollectionMode = DataCollectionMode.Min.value
                ),
                dataCollectionPolicy = DataCollectionPolicy.DEFAULT
            )
        }
    }

    /**
     * These top-level keys are the ones the UserProfile constructor annotations refer to without a
     * qualifier, so renaming one changes the JSON field name for that whole section.
     */
    companion object {
        const val IDENTITY = "identity"
        const val PERSONA = "persona"
        const val DEVICE = "device"
        const val HOST_APP = "host_app"
        const val INSTALLED_APPS = "installed_apps"
        const val PRIVACY = "privacy"
    }
}
