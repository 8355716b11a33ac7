package com.ironsource.aura.news.fsd

import com.ironsource.aura.news.fsd.ui.FsdContentActivity
import com.ironsource.aura.news.presentation.onboarding.OnBoardingActivity
import oa.ActivityRouter
import oa.RouteHandler
import org.koin.core.scope.Scope
import pa.ContentRouteHandler
import qa.OnBoardingRouteHandler
import ra.FsdRouteHandler
import org.koin.core.parameter.ParametersHolder

internal object FsdModuleFsdModuleClosure1x13 : (Scope, ParametersHolder) -> ActivityRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityRouter =
        ActivityRouter(
            listOf<RouteHandler>(
                FsdRouteHandler(scope.get()),
                OnBoardingRouteHandler(scope.get()),
                ContentRouteHandler(scope.get())
            ),
            FsdContentActivity::class.java,
            OnBoardingActivity::class.java,
            OnBoardingActivity::class.java
        )
}
