package com.ironsource.aura.profiler.common

/** Marks the profiler's public API. */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class ProfilerAPI
