/*
 * Builds the content experience by reading the FSD domain URL from config and turning it into a
 * hosted-mode URL through the URL generator. It then wraps that URL as a web implementation.
 */
package com.ironsource.aura.news.fsd.experience.resolver

import com.ironsource.aura.fsd.data.experience.FSDExperience
import com.ironsource.aura.fsd.data.experience.Implementation
import com.ironsource.aura.news.data.articles.entities.ViewMode
import fsd.config.FsdConfigProvider
import resolver.FSDExperienceResolver as ExperienceResolver
import urls.UrlGenerator

internal class FsdContentExperienceResolver(
    private val config: FsdConfigProvider,
    private val urlGenerator: UrlGenerator,
) : ExperienceResolver {

    override suspend fun resolve(): FSDExperience {
        val fsdDomainUrl = config.getConfig().fsdUrl
        // No fallback is applied here, so failures from the config or the generator reach the
        // caller.
        val url = urlGenerator.generateUrl(ViewMode.HOSTED, fsdDomainUrl)

        val implementation = Implementation.Web(url)
        return FSDExperience.Content(
            implementation = implementation
        )
    }
}
