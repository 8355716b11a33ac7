package resolver

import com.ironsource.aura.fsd.data.experience.FSDExperience

/** Finds the experience (content or opt-in, web or native) the flow shows next. */
interface FSDExperienceResolver {
    suspend fun resolve(): FSDExperience
}
