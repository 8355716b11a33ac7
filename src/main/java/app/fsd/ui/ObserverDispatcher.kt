/*
 * One observer class serves four screens. It picks its behaviour from the integer type fixed at
 * construction, and it casts both the owner and each emitted value to the types that branch
 * expects. Type 0 handles weather actions in FsdContentActivity, and type 1 rebuilds the pager and
 * tabs of TabsFragment from a topic set. Type 2 routes location-permission actions during
 * onboarding, and any other type updates the email verification views of PersonalDataFragment. If
 * the owner or value does not match the branch, a ClassCastException is thrown when a value
 * arrives.
 */
package app.fsd.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import androidx.core.app.ActivityCompat

import app.topics.TopicTabSelectedListener
import app.topics.TopicsTabConfigurator

import com.friedpickle.newsroom.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.fsd.ui.FsdContentActivity
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.articles_tabs.TabsFragment
import com.ironsource.aura.news.presentation.main.MainActivity
import com.ironsource.aura.news.presentation.onboarding.location.LocationPermissionFragment
import com.ironsource.aura.news.presentation.settings.news_personal_data.PersonalDataFragment
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity

import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_personal_data.*

import locationpermission.LocationPermissionAction

import viewmodel.OnBoardingEvent

import androidx.core.view.ViewCompat

/**
 * The type and owner must be paired correctly, since owner is cast without a check.
 */
class ObserverDispatcher(@JvmField val owner: Any, @JvmField val type: Int) : Observer<Any?>{
        override fun onChanged(value: Any?) {
            when (type) {
                0 -> (owner as FsdContentActivity).let {
                    when (val action = value as WeatherWebViewAction) {
                        WeatherWebViewAction.NoAction -> {
                            // Impression tracking is switched off before the location permission
                            // dialog is requested.
                            it.shouldTrackImpression = false
                            // Both fine and coarse location are asked for under request code 5993.
                            // The activity's permission callback must check this same code to
                            // recognise the answer.
                            ActivityCompat.requestPermissions(
                                it,
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ),
                                5993
                            )
                        }
                        is WeatherWebViewAction.OpenWeatherWebView -> {
                            val data = WebViewActivity.Data.WeatherData(
                                "weather",
                                action.url,
                                action.isLocationPermissionGranted,
                                SourceExperience.FSD
                            )
                            // The weather data travels under the key EXTRA_DATA, so
                            // WebViewActivity has to read that exact key.
                            val intent = Intent(it, WebViewActivity::class.java).apply {
                                putExtra("EXTRA_DATA", data)
                            }
                            it.startActivity(intent)
                        }
                    }

                }
                1 -> (owner as TabsFragment).let {
                    // The set is stored as a list on the fragment, so the adapter, tab
                    // configurator and selection listener all share the same ordering.
                    it.topics = (value as Set<Topic>).toList()
                    val adapter = TabsFragment.TabsPagerAdapter(it, it.screenType, it.topics)
                    // The mutable box lets TopicTabSelectedListener share the id of the first tab.
                    // An empty topic set makes get(0) throw an IndexOutOfBoundsException.
                    val previousFirstTab = Ref.ObjectRef<String>()
                    previousFirstTab.element = it.topics.get(0).id
                    (it.requireView().findViewById<View>(R.id.pager) as ViewPager2).setAdapter(adapter)
                    // With fewer than five topics, the tab layout loses its horizontal padding but
                    // keeps its top and bottom padding.
                    if (it.topics.size < 5) {
                        (it.requireView().findViewById<View>(R.id.tabLayout) as TabLayout).setPadding(
                            0,
                            (it.requireView().findViewById<View>(R.id.tabLayout) as TabLayout).paddingTop,
                            0,
                            (it.requireView().findViewById<View>(R.id.tabLayout) as TabLayout).paddingBottom
                        )
                    }
                    // The mediator is attached only after the pager has its adapter, because
                    // TabLayoutMediator.attach fails when ViewPager2 has no adapter.
                    TabLayoutMediator(
                        it.requireView().findViewById<View>(R.id.tabLayout) as TabLayout,
                        it.requireView().findViewById<View>(R.id.pager) as ViewPager2,
                        TopicsTabConfigurator(it.topics)
                    ).attach()
                    (it.requireView().findViewById<View>(R.id.tabLayout) as TabLayout)
                        .addOnTabSelectedListener(TopicTabSelectedListener(it, previousFirstTab, it.topics))
                }
                2 -> (owner as LocationPermissionFragment).let {
                    // These local helpers capture the fragment, so each action branch stays one
                    // line.
                    fun navigateHome() {
                        it.requireActivity().startActivity(
                            Intent(
                                it.requireContext(),
                                MainActivity::class.java
                            )
                        )
                        // Finishing the hosting activity takes the location screen off the back
                        // stack after MainActivity starts.
                        it.requireActivity().finish()
                    }

                    // Only fine location is requested here, under request code 123, which the
                    // fragment's result callback has to match.
                    fun requestPermission() = it.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)

                    when (val action = value as LocationPermissionAction) {
                        LocationPermissionAction.NavigateHome -> navigateHome()
                        LocationPermissionAction.RequestPermission -> requestPermission()
                        is LocationPermissionAction.Finish -> {
                            // RESULT_OK is set only on success. Otherwise the activity keeps its
                            // default result, which is RESULT_CANCELED, and it finishes either
                            // way.
                            if (action.success)
                                it.requireActivity().setResult(Activity.RESULT_OK)
                            it.requireActivity().finish()
                        }
                        // The inner it shadows the fragment and refers to the shared view model
                        // obtained from the Lazy.
                        LocationPermissionAction.Continue -> it.sharedViewModel.value.let {
                            it.navigationEvents.value = OnBoardingEvent.Completed
                        }
                    }

                }
                else -> (owner as PersonalDataFragment).let {
                    // An empty string means there is no error, so the error views are reset. Any
                    // other string is treated as the message to display.
                    when (value as String) {
                        "" -> {
                            val emailError = it.verificationEmailAddressMessageTextView
                            // The verification field is tinted with the highlight colour of the
                            // primary email field, so both fields look alike.
                            ViewCompat.setBackgroundTintList(
                                it.verificationEmailAddressEditText,
                                ColorStateList.valueOf(it.emailAddressEditText.highlightColor)
                            )
                            // INVISIBLE hides the error text but keeps its space, so the layout
                            // does not shift.
                            emailError.setVisibility(View.INVISIBLE)
                            it.verificationEmailAddressEditText.setHighlightColor(it.emailAddressEditText.highlightColor)
                        }
                        else -> {
                            val emailError = it.verificationEmailAddressMessageTextView
                            val emailAddressEditText = it.emailAddressEditText
                            val verificationEmailAddressEditText =
                                it.verificationEmailAddressEditText
                            // The non-empty value is passed on as the error text, together with
                            // both email fields.
                            it.showEmailError(
                                emailError,
                                emailAddressEditText,
                                verificationEmailAddressEditText,
                                value
                            )
                        }
                    }


                }
            }
        }
    }
