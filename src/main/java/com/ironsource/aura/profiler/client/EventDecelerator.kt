/*
 * Contract for accepting an EventDeclaration; the profiler client implements it.
 */
package com.ironsource.aura.profiler.client

import com.ironsource.aura.profiler.common.ProfilerAPI

@ProfilerAPI
interface EventDecelerator {
    fun declare(eventDeclaration: EventDeclaration)
}
