package com.ironsource.aura.news.fsd

import com.ironsource.aura.news.fsd.ui.FsdContentActivity
import com.ironsource.aura.news.presentation.onboarding.OnBoardingActivity
import oa.ActivityRouter
import oa.RouteHandler
import org.koin.core.scope.Scope
import pa.ContentRouteHandler
import qa.OnBoardingRouteHandler
import ra.FsdRouteHandler
import yj.a_2

internal object FsdModuleFsdModuleClosure1x13 : (Scope, a_2) -> ActivityRouter {
    override fun invoke(scope: Scope, parameters: a_2): ActivityRouter =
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
