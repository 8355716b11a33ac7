package com.ironsource.aura.news.presentation.onboarding.welcome.di;

import onboarding.welcome.ImpressionTracker;

public final class WelcomeModuleInitializer implements ImpressionTracker {

    public static final WelcomeModuleInitializer instance = new WelcomeModuleInitializer();

    @Override
    public final void initialize() {
        // Only loaded the module's factory lambda (a compiler class Java cannot name); nothing else to do.
    }
}
