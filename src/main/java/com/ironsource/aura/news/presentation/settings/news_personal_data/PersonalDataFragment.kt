/*
 * Runs the personal-data screen, where the user types an email twice and asks either to receive or
 * to delete their data. Both clicks pass the two raw field texts to the view model. The view model
 * answers through observed streams: a message per field, a loading flag, and events that close the
 * screen. The base class's own entry, shown and leave tracking is switched off. This fragment
 * sends its shown event on resume and its leave event on back, and trackDeviceBack tells toolbar
 * back apart from device back.
 */
package com.ironsource.aura.news.presentation.settings.news_personal_data

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.base.AppLeaveTracker
import com.ironsource.aura.news.presentation.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_personal_data.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
import ui.ClickListener

internal class PersonalDataFragment :

    BaseFragment(R.layout.fragment_personal_data) {
  val viewModel by viewModel<PersonalDataViewModel>()
  /**
   * Cleared by the toolbar arrow, so that a later onBackPressed on this fragment does not add a
   * "device back" leave event to the "app back" one already sent.
   */
  var trackDeviceBack: Boolean = true

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    titleTextView.text = requireContext().getString(R.string.personal_data)
    backImageView.visibility = View.VISIBLE

    backImageView.setOnClickListener(ClickListener {
      // This must happen before the back press is triggered, or the flag would still be true while
      // back is handled.
      trackDeviceBack = false
      trackScreenLeave("app back")
      requireActivity().onBackPressed()
    })

    requestDataContainer.setOnClickListener(ClickListener {
      viewModel.onGetMyDataClicked(emailAddressEditText.text.toString(), verificationEmailAddressEditText.text.toString())
    })

    deleteMyDataButton.setOnClickListener(ClickListener {
      viewModel.onDeleteMyDataClicked(emailAddressEditText.text.toString(), verificationEmailAddressEditText.text.toString())
    })

    // An empty message means the field is valid: only the text is hidden, and the field tint is
    // left as it is.
    viewModel.emailError.observe(viewLifecycleOwner) {
      if (it.isEmpty()) {
        emailErrorTextView.visibility = View.GONE
      } else {
        showEmailError(emailErrorTextView, verificationEmailAddressEditText, emailAddressEditText, it)
      }
    }

    viewModel.verificationError.observe(viewLifecycleOwner) {
      if (it.isEmpty()) {
        verificationEmailErrorTextView.visibility = View.GONE
      } else {
        // The field in error is the third argument, so the two fields swap places compared with
        // the email observer above.
        showEmailError(verificationEmailErrorTextView, emailAddressEditText, verificationEmailAddressEditText, it)
      }
    }

    // Any emitted event closes the screen, and its value is ignored.
    viewModel.events.observe(viewLifecycleOwner) {
      requireActivity().onBackPressed()
    }

    viewModel.loading.observe(viewLifecycleOwner) {
      if (it) {
        loadingView.visibility = View.VISIBLE
      } else {
        loadingView.visibility = View.GONE
      }
    }
  }

  override fun getScreenName(): String = "content settings - personal data"
  /**
   * Reads the title view's text, so it only holds the screen title after onViewCreated has set it.
   */
  override fun getNewsDimensions(): Set<Dimension> = setOf(Dimension.DimensionTitle(titleTextView.text.toString()), Dimension.DimensionScreen(getScreenName()))
  override fun shouldSendEntryEvent(): Boolean = false
  override fun isScreenShownEnabled(): Boolean = false
  override fun isLeaveTrackingEnabled(): Boolean = false

  override fun onBackPressed() {
    super.onBackPressed()
    if (trackDeviceBack) trackScreenLeave("device back")
  }

  override fun onResume() {
    super.onResume()
    // Sent on every resume, including a return from the background, not only on first entry.
    trackEvent(AnalyticsEvent("${getScreenName()} screen shown", true, false, null, dimensionSetOf(Dimension.DimensionButtons(formatButtonLabels(sendMyDataButton.text.toString(), deleteMyDataButton.text.toString())))))
    AppLeaveTracker.startTracking(AppLeaveTracker.ReportingData(getScreenName(), dimensionSetOf(Dimension.DimensionFunnel("app product funnel")), getSourceExperience(), "app product funnel"))
  }

  /**
   * Builds the dimensions from three parts: fixed screen, funnel and source values, then this
   * screen's news dimensions, then the label. It reports straight through Analytics instead of
   * trackEvent.
   */
  fun trackLabeledEvent(eventName: String, label: String) {
    val labelDimensions = dimensionSetOf(Dimension.DimensionLabel(label))
    val dimensions = DimensionSet()
    dimensions.addDimensions(setOf(Dimension.DimensionScreen("content settings - personal data"), Dimension.DimensionFunnel("app product funnel"), Dimension.DimensionSource("app")))
    dimensions.addDimensions(getNewsDimensions())
    dimensions.addAllFrom(labelDimensions)
    Analytics.reportEvent(AnalyticsEvent(eventName, true, false, null, dimensions))
  }

  fun trackScreenLeave(leaveReason: String) {
    trackEvent(AnalyticsEvent("content settings - personal data screen leave", true, true, null, dimensionSetOf(Dimension.DimensionDismissReason(leaveReason), Dimension.DimensionButtons(formatButtonLabels(sendMyDataButton.text.toString(), deleteMyDataButton.text.toString())))))
  }

  /**
   * For button texts "Send" and "Delete" this gives "main: Send, secondary: Delete".
   */
  fun formatButtonLabels(main: String, secondary: String): String = "main: $main, secondary: $secondary"

  // Shows the message, focuses the field in error and tints it, restoring the other field's tint
  fun showEmailError(errorTextView: TextView, otherEditText: EditText, errorEditText: EditText, errorMessage: String) {
    errorTextView.visibility = View.VISIBLE
    errorTextView.text = errorMessage
    errorEditText.requestFocus()

    val errorColor = ContextCompat.getColor(requireContext(), R.color.error_color_personal_data)
    val errorColorState = ColorStateList.valueOf(errorColor)
    ViewCompat.setBackgroundTintList(errorEditText, errorColorState)
    ViewCompat.setBackgroundTintList(otherEditText, ColorStateList.valueOf(emailAddressEditText.highlightColor))
  }

  companion object {
    /**
     * bundleOf throws IllegalArgumentException when the value's type cannot be stored in a Bundle.
     */
    fun newInstance(sourceScreen: SourceScreen) = PersonalDataFragment().apply { arguments = bundleOf("sourceScreen" to sourceScreen) }
  }

  internal sealed class ValidationResult {
    object Valid : ValidationResult()
    /**
     * Both messages default to empty, which matches the observers' rule that an empty string means
     * no error.
     */
    data class Invalid(val emailErrorMessage: String = "", val validationEmailErrorMessage: String = "") : ValidationResult()
  }
}
