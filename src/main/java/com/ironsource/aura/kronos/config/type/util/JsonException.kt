package com.ironsource.aura.kronos.config.type.util

class JsonException(cause: Throwable) : Exception(cause.message, cause)
