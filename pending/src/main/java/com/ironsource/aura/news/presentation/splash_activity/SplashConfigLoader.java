/*
 * Runs as a load action that starts the splash view model's config loading as a coroutine in that
 * view model's scope, on its own dispatcher.
 */
package com.ironsource.aura.news.presentation.splash_activity;

import java.util.Objects;

import coroutines.Launcher;
import loading.LoadAction;
import scopes.ViewModelScopes;

public final class SplashConfigLoader implements LoadAction {
    public final SplashActivity activity;

    public SplashConfigLoader(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void load() {
        SplashActivity currentActivity = this.activity;
        int defaultFlags = SplashActivity.defaultFlags;
        SplashViewModel viewModel = currentActivity.getViewModel();
        // Throws NullPointerException before launching if the activity has no view model.
        Objects.requireNonNull(viewModel);
        // Load the config in the view model's scope
        Launcher.launch(ViewModelScopes.getScope(viewModel), viewModel.dispatcher, null, new SplashViewModel$loadConfig$1(viewModel, null), 2, null);

    }
}
