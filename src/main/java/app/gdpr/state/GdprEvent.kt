/*
 * One-off UI events for a GDPR request's outcome, each carrying its RequestType and, for
 * confirmation, the email.
 */
package app.gdpr.state

import com.ironsource.aura.sdk.api.GdprManager.RequestType

sealed class GdprEvent {
    data class ShowSuccessDialog(val requestType: RequestType) : GdprEvent()
    data class ShowFailDialog(val requestType: RequestType) : GdprEvent()
    data class ShowConfirmationDialog(
        val email: String,
        val requestType: RequestType
    ) : GdprEvent()
}
