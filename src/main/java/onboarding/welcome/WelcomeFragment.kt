/*
 * Shows the onboarding welcome screen: it fills the version, call-to-action and legal hint texts,
 * turns the terms and privacy phrases inside the hint into clickable spans, and finishes
 * onboarding when the next container is tapped. It also reports the screen's visible texts and its
 * native opt-in variant as analytics dimensions, added to those from BaseWelcomeFragment.
 */
package onboarding.welcome

import events.AnalyticsEvent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.marginLeft
import androidx.core.view.updatePadding
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.onboarding.welcome.BaseWelcomeFragment
import kotlinx.android.synthetic.main.welcome_fragment.*
import span.ClickSpan
import display.statusBarHeight

class WelcomeFragment : BaseWelcomeFragment(R.layout.welcome_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the version text below the status bar, offset further by the next container's
        // left margin; skipped when the fragment has no context.
        context?.let { ctx ->
            versionTextView.updatePadding(
                top = ctx.statusBarHeight() + welcomeNextTextContainer.marginLeft
            )
        }
        versionTextView.text = getString(R.string.welcome_version, "1.3.2.0.0")
        welcomeNextTextView.text = getAppConfig().config.welcomeCTAText
        val termsStr = getString(R.string.welcome_terms)
        val privacyStr = getString(R.string.welcome_privacy_policy)
        // The span search below relies on termsStr and privacyStr both appearing in the formatted
        // hint, in that order.
        hintTextView.text = String.format(getString(R.string.welcome_hint), termsStr, privacyStr)

        // Makes the terms and privacy texts inside the hint clickable
        val clickableTexts = arrayOf(
            termsStr to View.OnClickListener { openTermsAndConditions() },
            privacyStr to View.OnClickListener { openPrivacyPolicy() }
        )
        val spannable = SpannableString(hintTextView.text)
        var startIndex = -1
        for (clickableText in clickableTexts) {
            val clickSpan = ClickSpan(clickableText)
            // Each search starts one past the previous match, so in Accept Terms and Privacy,
            // Terms is found at 7 and Privacy is searched from 8; a phrase not found yields -1 and
            // setSpan fails.
            startIndex = hintTextView.text.toString().indexOf(clickableText.first, startIndex + 1)
            spannable.setSpan(
                clickSpan,
                startIndex,
                startIndex + clickableText.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickSpans.
        hintTextView.movementMethod = LinkMovementMethod.getInstance()
        hintTextView.setText(spannable, TextView.BufferType.SPANNABLE)

        welcomeNextTextContainer.setOnClickListener {
            finishOnboarding()
        }
    }

    override fun getNewsDimensions(): Set<AnalyticsEvent> =
        setOf(
            AnalyticsEvent.DimensionTitle(
                when (val view: View = welcomeTitle) {
                    is TextView -> view.text.toString()
                    is ImageView -> view.contentDescription.toString()
                    else -> ""
                }
            ),
            AnalyticsEvent.DimensionSubtitle(welcomeSubtitleTextView.text.toString()),
            AnalyticsEvent.DimensionButtonText(welcomeNextTextView.text.toString()),
            AnalyticsEvent.DimensionFlow(optInVariant)
        ) + super.getNewsDimensions()

    override val optInVariant: String = "native"
}
