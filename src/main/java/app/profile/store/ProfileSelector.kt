/*
 * Sealed choice of profile item names: either with primary and fallback keys or as a plain list.
 */
package app.profile.store

sealed class ProfileSelector(val items: List<String>) {

    class KeyedProfileSelector(val primaryKey: String, val fallbackKey: String, items: List<String>) : ProfileSelector(items)

    class ListProfileSelector(items: List<String>) : ProfileSelector(items)

}
