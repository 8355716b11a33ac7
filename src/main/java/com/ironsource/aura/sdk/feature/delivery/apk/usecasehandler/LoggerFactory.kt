/*
 * Selects the Logger implementation for the factory's use case and hands each one the Context
 * given at construction.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler

import android.content.Context

import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.INSTALL
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.UPDATE
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install.InstallLogger
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update.UpdateLogger

/**
 * Abstract factory for returning the right type of logger class type.
 */
internal class LoggerFactory(private val context: Context, override val deliveryUseCase: DeliveryUseCase) : UseCaseFactory {

    /**
     * A new logger is built on every call, with InstallLogger for INSTALL and UpdateLogger for
     * UPDATE. A new use case value needs a branch here before the when compiles.
     */
    fun getLogger(): Logger =
        when (deliveryUseCase) {
            INSTALL -> InstallLogger(context)
            UPDATE -> UpdateLogger(context)
        }
}
