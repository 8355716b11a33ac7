/*
 * Dialog that lets the user choose system default, light or dark display theme. On view creation
 * it checks the option matching the value stored in AppState and colours the labels. It then
 * listens for changes: each new choice is applied through ElraTixController, reported to the host
 * via onThemeChanged, and logged as a dialog leave. Every analytics event goes through trackEvent,
 * which adds the shared screen, app, funnel and title dimensions. The host callback is captured in
 * onAttach, before any selection can happen.
 */
package com.ironsource.aura.news.presentation.settings.app_display_theme

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.display_theme.DisplayThemeOptions
import org.koin.android.ext.android.inject
import app.display.theme.ThemeChangeCallback as ElraTixDialogFragmentListener
import kotlinx.android.synthetic.main.fragment_dialog_display_theme.*
import events.AnalyticsEvent
import events.AnalyticsEvent2
import app.theme.ElraTixController
import prefs.AppState
import java.util.Locale

internal class ElraTixDialogFragment : DialogFragment(R.layout.fragment_dialog_display_theme) {

    private var listener: ElraTixDialogFragmentListener? = null

    private val appState: AppState by inject()
    val controller: ElraTixController by inject()

    /**
     * Rebuilds the event with the same name and flags, putting the fixed dimensions first and then
     * the caller's own dimensions. Locale.ENGLISH keeps the lower-casing independent of the device
     * locale, for example the Turkish dotless i.
     */
    fun trackEvent(event: AnalyticsEvent2) {
        val pageName = requireContext().getString(R.string.display_settings).toLowerCase(Locale.ENGLISH)
        val screen = requireContext().resources.getString(R.string.display_dialog_title)
        val dimensions = dimensionSetOf(
            AnalyticsEvent.DimensionScreen(pageName),
            AnalyticsEvent.DimensionApp("app"),
            AnalyticsEvent.DimensionFunnel("app product funnel"),
            AnalyticsEvent.DimensionTitle(screen)
        )
        dimensions.addAllFrom(event.dimensions)
        Analytics.reportEvent(
            AnalyticsEvent2(
                event.name,
                event.isEngaged,
                event.isInAppEvent,
                event.entryEvent,
                dimensions
            )
        )
    }

    /**
     * The reason string becomes a DismissReason dimension; it is "dialog canceled" from onCancel
     * and "dialog modified" from a selection change.
     */
    fun trackDialogLeave(reason: String) {
        trackEvent(
            AnalyticsEvent2(
                "settings - display dialog leave",
                true,
                true,
                null,
                dimensionSetOf(AnalyticsEvent.DimensionDismissReason(reason))
            )
        )
    }

    /**
     * A parent fragment is preferred over the activity. Whichever host is found must implement the
     * callback, or the cast throws ClassCastException. With neither host, listener stays null and
     * theme changes notify no one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment != null) {
            listener = parentFragment as ElraTixDialogFragmentListener
        } else if (activity != null) {
            listener = activity as ElraTixDialogFragmentListener
        }
    }

    /**
     * Each label is coloured from its own button's checked state. This runs after the initial
     * check and again on every selection change.
     */
    fun updateRadioColors() {
        system_default_text_view
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    colorFor(system_default_button.isChecked)
                )
            )
        light_theme_text_view
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    colorFor(light_theme_button.isChecked)
                )
            )
        dark_theme_text_view
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    colorFor(dark_theme_button.isChecked)
                )
            )
    }

    /**
     * Runs when the dialog is dismissed by back press or an outside tap, not when a selection is
     * made.
     */
    override fun onCancel(dialog: DialogInterface) {
        trackDialogLeave("dialog canceled")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Makes the window background transparent so only the layout's own background is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Reported only on first creation, not when the dialog is restored from saved state.
        if (savedInstanceState == null)
            trackEvent(
                AnalyticsEvent2(
                    "settings - display dialog shown",
                    true,
                    false,
                    null
                )
            )
        val currentState = DisplayThemeOptions.fromValue(appState.elraTix)
        val checkedId = when (currentState) {
            DisplayThemeOptions.SYSTEM_DEFAULT -> R.id.system_default_button
            DisplayThemeOptions.LIGHT -> R.id.light_theme_button
            DisplayThemeOptions.DARK -> R.id.dark_theme_button
        }
        // The initial check happens before the listener is set, so showing the dialog neither
        // applies a theme nor logs a leave.
        display_radio_group.check(checkedId)
        updateRadioColors()
        display_radio_group
            .setOnCheckedChangeListener { _, selectedId ->
                updateRadioColors()
                // Any id other than light or dark falls through to SYSTEM_DEFAULT.
                val option = when (selectedId) {
                    R.id.light_theme_button -> DisplayThemeOptions.LIGHT
                    R.id.dark_theme_button -> DisplayThemeOptions.DARK
                    else -> DisplayThemeOptions.SYSTEM_DEFAULT
                }
                controller.setTheme(option)
                // Runs after setTheme, so the host (AppElraTixFragment sets its flag and reloads)
                // sees the new theme.
                listener?.onThemeChanged()
                // Every change is logged as a leave, so picking twice in one session reports two
                // leaves.
                trackDialogLeave("dialog modified")
            }
        // Label taps go through the radio group, so they trigger the same change listener. Tapping
        // the label of the option that is already checked does nothing, because RadioGroup.check
        // ignores the current id.
        system_default_text_view
            .setOnClickListener { display_radio_group.check(R.id.system_default_button) }
        light_theme_text_view
            .setOnClickListener { display_radio_group.check(R.id.light_theme_button) }
        dark_theme_text_view
            .setOnClickListener { display_radio_group.check(R.id.dark_theme_button) }
    }

    /**
     * Returns a colour resource id, not a colour; updateRadioColors resolves it with
     * ContextCompat.getColor.
     */
    fun colorFor(selected: Boolean): Int = if (selected)
        R.color.display_dialog_options_selected
    else
        R.color.display_dialog_options_unselected
}
