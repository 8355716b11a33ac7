package experience

import com.ironsource.aura.news.presentation.SourceExperience

/**
 * The experience (app, fsd, widget, ...) the screens report as their source; the app's own screens
 * by default.
 */
class SourceExperienceHolder(var experience: SourceExperience = SourceExperience.APP) {
    fun get(): String = experience.experience
}
