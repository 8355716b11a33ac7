/*
 * Builds the DefaultFsdRouter bound to FsdRouter as a single, so the strategy list is created
 * once. The router receives an ordered list of three launch strategies, each taking one dependency
 * from the scope, plus the activity classes it routes to.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.news.fsd.ui.FsdContentActivity
import com.ironsource.aura.news.presentation.onboarding.OnBoardingActivity
import fsd.routing.DefaultFsdRouter
import fsd.routing.FsdStrategy
import org.koin.core.scope.Scope
import fsd.routing.FullScreenIntentStrategy
import app.fsd3.SystemAlertWindowStrategy
import fsd2.BackgroundActivityStrategy
import org.koin.core.parameter.ParametersHolder

internal object FsdModuleFsdModuleClosure1x13 : (Scope, ParametersHolder) -> DefaultFsdRouter {
    /**
     * Strategies are listed as background activity, system alert window, then full-screen intent.
     * The second and third class arguments are both OnBoardingActivity.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefaultFsdRouter =
        DefaultFsdRouter(
            listOf<FsdStrategy>(
                BackgroundActivityStrategy(scope.get()),
                SystemAlertWindowStrategy(scope.get()),
                FullScreenIntentStrategy(scope.get())
            ),
            FsdContentActivity::class.java,
            OnBoardingActivity::class.java,
            OnBoardingActivity::class.java
        )
}
