/*
 * Builds the fixed list of three tutorial pages, numbered 1 to 3. Each page pairs its own title
 * string and drawable with the shared tutorial_cta label. The list is rebuilt from the passed
 * Resources on every call.
 */
package com.ironsource.aura.news.presentation.onboarding.tutorial

import android.content.res.Resources
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.onboarding.tutorial.item.TutorialItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TutorialRepository {

    /**
     * withContext moves the resource lookups onto Dispatchers.Default and suspends the caller
     * until the list is ready, so this must be called from a coroutine.
     */
    suspend fun getTutorialItems(resources: Resources): List<TutorialItemData> = withContext(Dispatchers.Default) {
        listOf(
            TutorialItemData(
                1,
                resources.getString(R.string.tutorial_1_title),
                R.drawable.tutorial1,
                resources.getString(R.string.tutorial_cta)
            ),
            TutorialItemData(
                2,
                resources.getString(R.string.tutorial_2_title),
                R.drawable.tutorial2,
                resources.getString(R.string.tutorial_cta)
            ),
            TutorialItemData(
                3,
                resources.getString(R.string.tutorial_3_title),
                R.drawable.tutorial3,
                resources.getString(R.string.tutorial_cta)
            )
        )
    }
}
