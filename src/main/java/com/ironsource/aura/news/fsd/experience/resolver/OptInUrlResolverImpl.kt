/*
 * Chooses an opt-in web URL by device age. The days since the first stored activation date are
 * matched against each variant's configured day specs, and the first matching variant's URL is
 * turned into a hosted URL. Both "no variant covers this day" and "variant has no URL" raise
 * CouldNotResolveOptInVariantException, which the opt-in experience resolver turns into a native
 * fallback.
 */
package com.ironsource.aura.news.fsd.experience.resolver

import com.ironsource.aura.news.data.articles.entities.ViewMode
import logging.Logger2
import fsd.config.FsdConfigProvider
import app.optin.FsdPreferences
import urls.UrlGenerator
import vc.OptInUrlResolver
import java.time.Duration
import java.time.LocalDateTime

internal class OptInUrlResolverImpl(
    private val fsdPreferences: FsdPreferences,
    private val fsdConfigProvider: FsdConfigProvider,
    private val urlGenerator: UrlGenerator,
) : OptInUrlResolver {

    override suspend fun resolve(): String {
        val fsdConfig = fsdConfigProvider.getConfig()

        val installTime = fsdPreferences.getActivationDates().firstOrNull()
        // Without an activation date the device counts as day 0. toDays truncates, so 47 hours
        // gives 1.
        val daysSinceInstall = if (installTime == null) 0L else Duration.between(installTime, LocalDateTime.now()).toDays()

        Logger2.debug("deviceAge = $daysSinceInstall")

        val availableVariantsKeys = fsdConfig.optInFsdVariantForDays
            .mapValues { (_, value) ->
                value.mapNotNull { days ->

                    try {
                        // A spec is either one day, such as "3" giving 3..3, or an inclusive span,
                        // such as "2-5" giving 2..5. A reversed span like "5-2" is empty and
                        // matches nothing.
                        if (days.contains("-")) {
                            val (start, endInclusive) = days.split("-")
                                .map { str -> str.toLong() }

                            LongRange(
                                start,
                                endInclusive
                            )
                        } else {
                            val day = days.toLong()
                            LongRange(day, day)
                        }
                    } catch (ex: NumberFormatException) {
                        Logger2.error(ex)
                        null
                    }
                }
            }.also {
                Logger2.debug("mapped to longranges: $it")
            }.filter { (_, longRange) ->
                longRange.any { r -> daysSinceInstall in r }
            }.also {
                Logger2.debug("available variants: ${it.entries}")
            }

        // If several variants cover the day, the first key in the config map's iteration order
        // wins. mapValues and filter keep that order.
        val optInVariant = availableVariantsKeys.keys.firstOrNull()?.also {
            Logger2.debug("chosen variant: $it")
        } ?: throw CouldNotResolveOptInVariantException("couldn't find variant for day = $daysSinceInstall")

        // The chosen key must also exist in optInFsdVariants; otherwise the elvis below throws.
        val variantUrl = fsdConfig.optInFsdVariants[optInVariant]
        Logger2.debug("variantUrl: $variantUrl")

        return variantUrl?.let {
            urlGenerator.generateUrl(ViewMode.HOSTED, it)
        }?.also {
            Logger2.debug("optin url resolver returns: $it")
        }
            ?: throw CouldNotResolveOptInVariantException("couldn't find variant [$optInVariant] in fsdConfig.optInFsdVariants, $optInVariant")
    }
}
