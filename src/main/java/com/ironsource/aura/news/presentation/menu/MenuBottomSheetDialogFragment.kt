/*
 * Shows a bottom-sheet menu whose items come from a view model that Koin creates with the MenuType
 * stored in the fragment arguments. newInstance writes the menu type, app name and experience into
 * the arguments, and the view model, placement and sourceExperience read them back, so the
 * fragment needs those arguments before any of them is used. The listener is taken from the host
 * context on attach and cleared on detach. Once the view exists, menu items are observed on the
 * view's lifecycle and passed to a MenuObserver built around this fragment.
 */
package com.ironsource.aura.news.presentation.menu

import events.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.menu.di.MenuType
import app.menu.BottomMenuListener as MenuListener
import app.menu.BottomMenuViewModel as MenuViewModel
import app.menu.MenuListObserver as MenuObserver
import app.menu.ScreenBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

private const val MENU_TYPE_EXTRA = "menu_type_extra"
private const val APP_NAME_EXTRA = "entry_point_extra"
private const val TYPE_PARAMETER_EXTRA = "experience_type_extra"

internal class MenuBottomSheetDialogFragment : ScreenBottomSheet() {
    companion object {
        @JvmStatic
        fun newInstance(
            menuType: MenuType,
            experience: SourceExperience,
            appName: String?
        ) =
            MenuBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(MENU_TYPE_EXTRA, menuType)
                    putString(APP_NAME_EXTRA, appName)
                    putSerializable(TYPE_PARAMETER_EXTRA, experience)
                }
            }
    }

    @JvmField var listener: MenuListener? = null
    /**
     * Because of `!!`, a missing menu type argument throws the first time the view model is
     * accessed, which is in onViewCreated.
     */
    private val viewModel: MenuViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<MenuType>(MENU_TYPE_EXTRA)!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement MenuListener leaves listener null instead of failing.
        listener = context as? MenuListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_story_menu_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.menuItems.observe(viewLifecycleOwner, MenuObserver(this))
    }

    override val placement: String
        get() = requireArguments().getString(APP_NAME_EXTRA) ?: "app"

    override val extraDimensions: Set<AnalyticsEvent> = emptySet()

    override val screenName = "settings"

    override val sourceExperience
        get() = when (requireArguments().getParcelable<MenuType>(MENU_TYPE_EXTRA)!!) {
            is MenuType.Article -> SourceExperience.APP
            is MenuType.FSD -> SourceExperience.FSD
        }
}
