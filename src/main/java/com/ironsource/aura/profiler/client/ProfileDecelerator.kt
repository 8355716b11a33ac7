/*
 * Contract for accepting a built ProfileDeclaration; the profiler client implements it.
 */
package com.ironsource.aura.profiler.client

import com.ironsource.aura.profiler.common.ProfilerAPI

@ProfilerAPI
interface ProfileDecelerator {
    fun declare(declaration: ProfileDeclaration)
}
