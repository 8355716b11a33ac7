package com.ironsource.aura.news.presentation.onboarding.welcome

internal enum class WelcomeType {
    NATIVE, WEB
}
