/*
 * Phases the view model tracks to filter activity state changes.
 */
package com.ironsource.aura.news.presentation.webview.activity

enum class ActivityState {
    RUNNING, SHOWING_INTERSTITIAL_AD, BACK_PRESSED, USER_LEAVE_APP
}
