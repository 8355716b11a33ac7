/*
 * Selects which welcome screen is shown: the native layout or a hosted web view.
 */
package com.ironsource.aura.news.presentation.onboarding.welcome

enum class WelcomeType {
    NATIVE, WEB
}
