package com.ironsource.aura.kronos.config.type.util

import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun getParameterizedType(rawType: Class<*>, vararg typeArguments: Type): ParameterizedType =
    Types.newParameterizedType(rawType, *typeArguments)
