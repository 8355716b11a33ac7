/*
 * Koin definition that builds a fresh SessionIdManipulator with no constructor arguments, ignoring
 * both the scope and the passed parameters.
 */
package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import wc.SessionIdManipulator
import yj.a_2

/**
 * Definition for resolving [SessionIdManipulator] instance.
 */
internal object FsdModuleFsdModuleClosure1x10 : (Scope, a_2) -> SessionIdManipulator {
    override fun invoke(scope: Scope, parameters: a_2): SessionIdManipulator =
        SessionIdManipulator()
}
