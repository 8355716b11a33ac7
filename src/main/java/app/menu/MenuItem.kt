/*
 * Models menu entries as a closed set: text rows with an optional icon, or like/dislike rows, each
 * with a key and an optional action.
 */
package app.menu

sealed class MenuItem(val key: String, val action: MenuAction?) {
    class TextMenuItem(id: String, val text: String, val iconRes: Int? = null, action: MenuAction? = null) : MenuItem(id, action)
    class LikeDislikeMenuItem(key: String, action: MenuAction? = null) : MenuItem(key, action)

    sealed class MenuAction {
        class OpenUrlAction(val url: String): MenuAction()
        object NoOpAction: MenuAction()
    }
}
