/*
 * Models the rows of a settings list as a sealed set of four kinds, so a when over them needs no
 * else branch. Only Toggle and Expandable are data classes, with value equality and copy.
 */
package app.settings

sealed class SettingItem(open val id: String, open val title: String, subTitle: String? = null) {
    data class Toggle(override val id: String, override val title: String, val enabled: Boolean, val subTitle: String?) : SettingItem(id, title, subTitle)
    data class Expandable(override val id: String, override val title: String, var expandableGroup: List<SettingItem>, val isExpanded: Boolean) : SettingItem(id, title)
    class ValueItem(id: String, title: String, val value: String? = null) : SettingItem(id, title)
    class LinkItem(id: String, title: String, val url: String) : SettingItem(id, title)
}
