/*
 * A fixed set of declarable events. Each subclass fixes its category, action, label and privacy
 * tag, and the client copies these fields into an analytics hit.
 */
package com.ironsource.aura.profiler.client

import com.google.gson.annotations.SerializedName

import com.ironsource.aura.profiler.common.ProfilerAPI

@ProfilerAPI
sealed class EventDeclaration constructor(
    @SerializedName("category") val category: String,
    @SerializedName("action") val action: String,
    @SerializedName("label") val label: String = "",
    @SerializedName("customDimensions") val customDimensions: Map<Int, String>,
    @SerializedName("privacy_corresponds") val privacyCorresponds: String? = null
) {
    /**
     * privacyCorresponds is left out, so logged declarations do not show the privacy tag.
     */
    override fun toString(): String {
        return "EventDeclaration(category='$category', action='$action', label='$label', " +
                "customDimensions=$customDimensions)"
    }

    /**
     * Install and uninstall events carry the app_triggers privacy tag, while the consent and
     * notifications events leave it null.
     */
    @ProfilerAPI
    class APP_INSTALLED(packageName: String) : EventDeclaration(
        category = "engage conversion",
        action = "app install",
        label = packageName,
        customDimensions = mapOf(),
        privacyCorresponds = "app_triggers"
    )

    /**
     * The label holds the consent source rather than a package name, and no privacy tag is set.
     */
    @ProfilerAPI
    class APP_INSTALL_CONSENT(source: String) : EventDeclaration(
        category = "engage conversion",
        action = "app install consent",
        label = source,
        customDimensions = mapOf()
    )

    @ProfilerAPI
    class APP_UNINSTALLED(packageName: String) : EventDeclaration(
        category = "engage conversion",
        action = "app uninstall",
        label = packageName,
        customDimensions = mapOf(),
        privacyCorresponds = "app_triggers"
    )

    /**
     * Takes no arguments, so every instance carries identical fields with an empty label.
     */
    @ProfilerAPI
    class NOTIFICATIONS_DISABLED : EventDeclaration(
        category = "engage product funnel",
        action = "notifications disabled",
        label = "",
        customDimensions = mapOf()
    )
}
