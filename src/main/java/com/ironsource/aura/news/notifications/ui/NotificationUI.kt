/*
 * Contract for notification layouts, where each one supplies its layout resource id.
 */
package com.ironsource.aura.news.notifications.ui

interface NotificationUI {
    fun getLayoutId(): Int
    enum class TYPE {
        BIG_IMAGE,
    }
}
