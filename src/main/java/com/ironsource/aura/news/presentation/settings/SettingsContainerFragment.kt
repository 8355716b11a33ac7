package com.ironsource.aura.news.presentation.settings

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.SourceExperience
import fragments.replaceFragment
import kotlinx.android.synthetic.main.fragment_settings_container.*

/**
 * Holds the settings screens: the main settings first, then each screen it opens, with a back arrow.
 */
class SettingsContainerFragment : Fragment(R.layout.fragment_settings_container) {

    fun getSourceExperience(): SourceExperience =
            arguments?.getSerializable(KEY_SOURCE_EXPERIENCE) as? SourceExperience ?: SourceExperience.APP

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleTextView.setText(R.string.settings_title)
        arrowImageView.setOnClickListener {
            if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack() else requireActivity().onBackPressed()
        }
        if (savedInstanceState == null) replaceFragment(MainSettingsFragment(), false)
    }

    companion object {
        private const val KEY_SOURCE_EXPERIENCE = "KEY_SOURCE_EXPERIENCE"

        fun newInstance(sourceExperience: SourceExperience) =
                SettingsContainerFragment().apply { arguments = bundleOf(KEY_SOURCE_EXPERIENCE to sourceExperience) }
    }
}
