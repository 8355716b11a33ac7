/*
 * Backs a personal-data screen where the user types an email twice and asks to get or delete their
 * data. Each click handler validates the two inputs with validateEmails. If they fail, the error
 * fields are filled and an error-shown event is reported. If they pass, loading is raised, a GDPR
 * request goes through gdprManagerWrapper, the outcome is posted to events, and loading is
 * lowered. Every analytics call passes through trackEvent, which adds the screen's fixed
 * dimensions.
 */
package com.ironsource.aura.news.presentation.settings.news_personal_data

import com.ironsource.aura.news.analytics.dimensionSetOf
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent.DimensionDismissReason
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionProduct
import events.AnalyticsEvent.DimensionRequestType
import events.AnalyticsEvent.DimensionScreen
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.settings.news_personal_data.PersonalDataFragment.ValidationResult
import com.ironsource.aura.news.presentation.settings.news_personal_data.PersonalDataFragment.ValidationResult.Invalid
import com.ironsource.aura.news.presentation.settings.news_personal_data.PersonalDataFragment.ValidationResult.Valid
import com.ironsource.aura.sdk.api.GdprManager.RequestType
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import personaldata.GdprManagerWrapper
import personaldata.GdprResult
import personaldata.PersonalDataEvent
import personaldata.StringsProvider

class PersonalDataViewModel(
    private val stringsProvider: StringsProvider,
    private val gdprManagerWrapper: GdprManagerWrapper
) : ViewModel() {

    /**
     * Holds the email field's error text; an empty string means no error is shown.
     */
    val emailError = MutableLiveData<String>()
    /**
     * Holds the verification field's error text; it is cleared whenever emailError carries a
     * message.
     */
    val verificationError = MutableLiveData<String>()
    /**
     * Set to true for the length of a get or delete request and back to false once its result is
     * posted.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Carries RequestSucceeded or RequestFailed with the request type, once per finished request.
     */
    val events = SingleLiveEvent<PersonalDataEvent>()

    /**
     * Uses also, so the caller gets the same GdprResult back after the success or failure event
     * has been reported.
     */
    private suspend fun sendGetRequest(emailAddress: String) =
        gdprManagerWrapper.request(emailAddress, RequestType.GET_USER_DATA).also { result ->
            when (result) {
                GdprResult.Success -> trackEvent(
                    AnalyticsEvent("personal data - get data success")
                )
                is GdprResult.Failure -> trackRequestFailure(RequestType.GET_USER_DATA, result.error)
            }
        }

    /**
     * Mirrors sendGetRequest for deletion, with its own success event name and failure type.
     */
    private suspend fun sendDeleteRequest(emailAddress: String) =
        gdprManagerWrapper.request(emailAddress, RequestType.DELETE_USER_DATA).also { result ->
            when (result) {
                GdprResult.Success -> trackEvent(
                    AnalyticsEvent("personal data - delete data success")
                )
                is GdprResult.Failure -> trackRequestFailure(RequestType.DELETE_USER_DATA, result.error)
            }
        }

    /**
     * Shows at most one message, and the email error wins. If both messages are non-empty,
     * emailError gets its text and verificationError is set to an empty string.
     */
    private fun updateInputErrors(validationResult: ValidationResult.Invalid) {
        val mailErrorMessage = validationResult.emailErrorMessage
        val verificationErrorMessage = validationResult.validationEmailErrorMessage

        if (mailErrorMessage.isNotEmpty()) {
            emailError.value = mailErrorMessage
            verificationError.value = ""
        } else {
            emailError.value = ""
            if (verificationErrorMessage.isNotEmpty()) {
                verificationError.value = verificationErrorMessage
            } else {
                verificationError.value = ""
            }
        }
    }

    private fun validateEmails(emailAddressInput: String, verificationEmailAddress: String): ValidationResult {
        var validationResult: ValidationResult = if (emailAddressInput.isEmpty()) {
            Invalid(stringsProvider.context.getString(R.string.personal_data_error_mail_empty))
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailAddressInput).matches()) {
            Invalid(stringsProvider.context.getString(R.string.personal_data_invalid_mail))
        } else {
            Valid
        }
        if (validationResult is Invalid) return validationResult

        validationResult = if (emailAddressInput != verificationEmailAddress) {
            Invalid(validationEmailErrorMessage = stringsProvider.context.getString(R.string.personal_data_error_mail_mismatch))
        } else {
            Valid
        }
        return if (validationResult is Invalid) {
            validationResult
        } else {
            Valid
        }
    }

    /**
     * Gives the text used as the request-type dimension when an error message is reported.
     */
    fun requestTypeName(requestType: RequestType) = when (requestType) {
        RequestType.DELETE_USER_DATA -> "delete data"
        RequestType.GET_USER_DATA -> "get data"
    }

    // Every event from this screen carries the screen, funnel and product dimensions
    private fun trackEvent(event: AnalyticsEvent){
        // Starts from the three fixed dimensions, so every event from this screen carries them
        // whatever the caller passed.
        val dimensions = DimensionSet()
        dimensions.addDimensions(
            setOf(
                DimensionScreen("content settings - personal data"),
                DimensionFunnel("app product funnel"),
                DimensionProduct("app")
            )
        )
        // The event's own dimensions are added after the fixed ones.
        dimensions.addAllFrom(event.dimensions)

        // Reports a copy of the event with the merged set in place of the event's own dimensions.
        Analytics.reportEvent(event.copy(dimensions = dimensions))
    }

    private fun trackErrorMessageShown(validationResult: Invalid, requestType: RequestType) {
        // The dismiss reason is the email error, or the verification error when the email message
        // is empty. This matches the message updateInputErrors displays.
        val dimensions = dimensionSetOf(
            DimensionDismissReason(validationResult.emailErrorMessage.ifEmpty { validationResult.validationEmailErrorMessage }),
            DimensionRequestType(requestTypeName(requestType))
        )
        trackEvent(AnalyticsEvent("personal data - error message shown", dimensions = dimensions))
    }

    private fun trackRequestFailure(requestType: RequestType, error: Exception) {
        // Chooses the failure event name by request type. The exception's toString becomes the
        // dismiss reason.
        val eventName = when(requestType) {
            RequestType.DELETE_USER_DATA -> "personal data - delete data failure"
            RequestType.GET_USER_DATA -> "personal data - get data failure"
        }
        trackEvent(AnalyticsEvent(
            eventName,
            dimensions = dimensionSetOf(DimensionDismissReason(error.toString()))
            ))
    }

    fun onGetMyDataClicked(emailAddressInput: String, verificationEmailAddress: String) {
        val requestType = RequestType.GET_USER_DATA
        // Here the click is tracked inside the coroutine, whereas the delete handler tracks its
        // click before launching anything.
        viewModelScope.launch {
            //BI
            trackEvent(AnalyticsEvent("personal data - get my data click", isEngaged = true))
            //end BI

            val validationResult = validateEmails(emailAddressInput, verificationEmailAddress)
            when (validationResult) {
                is Invalid -> {
                    updateInputErrors(validationResult)
                    trackErrorMessageShown(validationResult, requestType)
                }
                is Valid -> {
                    loading.value = true

                    // Old field errors are cleared before the request starts, so a valid submit
                    // never shows stale messages.
                    emailError.value = ""
                    verificationError.value = ""

                    val result = sendGetRequest(emailAddressInput)
                    when (result) {
                        GdprResult.Success -> events.value =
                            PersonalDataEvent.RequestSucceeded(requestType)
                        is GdprResult.Failure -> events.value = PersonalDataEvent.RequestFailed(requestType)
                    }

                    // Reached after either result branch, so the progress state ends whichever way
                    // the request went.
                    loading.value = false
                }
            }
        }
    }

    fun onDeleteMyDataClicked(emailAddressInput: String, verificationEmailAddress: String) {
        trackEvent(AnalyticsEvent("personal data - delete my data click", isEngaged = true))
        // Valid input goes straight to onConfirmationDeleteClicked; no separate confirmation
        // happens inside this method.
        when (val validationResult = validateEmails(emailAddressInput, verificationEmailAddress)) {
            is Invalid -> {
                updateInputErrors(validationResult)
                trackErrorMessageShown(validationResult, RequestType.DELETE_USER_DATA)
            }
            is Valid -> onConfirmationDeleteClicked(emailAddressInput)
        }
    }

    /**
     * Runs no validation of its own and does not clear the error fields, so callers must pass an
     * address that has already been checked.
     */
    fun onConfirmationDeleteClicked(emailAddressInput: String) {
        viewModelScope.launch {
            loading.value = true

            val result = sendDeleteRequest(emailAddressInput)
            when (result) {
                GdprResult.Success -> events.value =
                    PersonalDataEvent.RequestSucceeded(RequestType.DELETE_USER_DATA)
                is GdprResult.Failure -> events.value = PersonalDataEvent.RequestFailed(RequestType.DELETE_USER_DATA)
            }

            loading.value = false
        }
    }
}
