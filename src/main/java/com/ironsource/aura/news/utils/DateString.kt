/*
 * Runtime-retained Moshi qualifier; Moshi applies only adapters carrying this same annotation.
 */
package com.ironsource.aura.news.utils

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class DateString
