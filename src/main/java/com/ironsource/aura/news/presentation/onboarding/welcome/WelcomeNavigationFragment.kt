/*
 * Picks the welcome screen variant for the host activity and places it in the navigation
 * container. The activity must implement WelcomeActivityCallback: onAttach casts to it and throws
 * otherwise. onViewCreated then reads the type and the fsd flag from it.
 */
package com.ironsource.aura.news.presentation.onboarding.welcome

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.friedpickle.newsroom.R
import onboarding.welcome.WelcomeFragment

internal class WelcomeNavigationFragment :
    Fragment(R.layout.welcome_navigation_fragment) {

    private lateinit var welcomeActivityCallback: WelcomeActivityCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        welcomeActivityCallback = activity as WelcomeActivityCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On restore the fragment manager brings the child back itself, so the child is only added
        // on first creation.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                when (welcomeActivityCallback.type) {
                    WelcomeType.NATIVE -> replace(
                        R.id.welcomeNavigationRoot,
                        WelcomeFragment().applyArgs(welcomeActivityCallback.isOpenedAsFsd)
                    )

                    WelcomeType.WEB -> replace(
                        R.id.welcomeNavigationRoot,
                        WebWelcomeFragment().applyArgs(welcomeActivityCallback.isOpenedAsFsd)
                    )
                }
                commit()
            }
        }
    }

    /**
     * Implemented by the host activity to pick the screen type and the fsd flag that is passed on.
     */
    interface WelcomeActivityCallback {
        val type: WelcomeType
        val isOpenedAsFsd: Boolean
    }
}
