/*
 * Install origins, each paired with a string label held in str.
 */
package com.ironsource.aura.news.installSource

enum class InstallSource(val str: String) {
    PRELOAD(str = "pre-install"),
    UPDATE(str = "update"),
    OTHER(str = "other")
}
