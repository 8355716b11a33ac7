/*
 * Unchecked exception carrying no message or cause of its own.
 */
package com.ironsource.aura.profiler.client

import com.ironsource.aura.profiler.common.ProfilerAPI

@ProfilerAPI
class HostNotFoundException : RuntimeException()
