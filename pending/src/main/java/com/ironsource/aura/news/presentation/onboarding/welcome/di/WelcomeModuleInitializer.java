package com.ironsource.aura.news.presentation.onboarding.welcome.di;

import onboarding.welcome.ImpressionTracker;

public final class WelcomeModuleInitializer implements ImpressionTracker {

    public static final WelcomeModuleInitializer instance = new WelcomeModuleInitializer();

    @Override
    public final void initialize() {
        WelcomeScreenModuleKt$welcomeModule$1$2 welcomeScreenModule = WelcomeScreenModuleKt$welcomeModule$1$2.INSTANCE;
    }
}
