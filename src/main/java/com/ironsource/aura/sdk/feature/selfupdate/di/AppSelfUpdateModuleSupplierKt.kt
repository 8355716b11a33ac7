/*
 * Declares the log tag shared by the self-update package.
 */
package com.ironsource.aura.sdk.feature.selfupdate.di

internal const val SELF_UPDATE_LOG_TAG = "Self Update"
