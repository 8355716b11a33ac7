/*
 * Sealed set of rows for the interests list: a settings header, three kinds of text row, and
 * interest entries that carry a followed flag.
 */
package app.onboarding

sealed class InterestsItem {

    object SettingsHeader : InterestsItem()

    sealed class TextItem(val text: String) : InterestsItem() {
        class Description(text: String) : TextItem(text)
        class Subtitle(text: String) : TextItem(text)
        class Footer(text: String) : TextItem(text)
    }

    data class UIInterest(
        val icon: String?,
        val id: String,
        val title: String,
        val followed: Boolean
    ) : InterestsItem()
}
