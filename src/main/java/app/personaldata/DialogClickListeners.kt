package app.personaldata

import android.content.DialogInterface
import com.ironsource.aura.news.presentation.settings.news_personal_data.PersonalDataFragment
import com.ironsource.aura.sdk.api.GdprManager.RequestType
import kotlinx.android.synthetic.main.fragment_personal_data.*

/** The delete confirmation's positive button: deletes the data of the confirmed address. */
internal class ConfirmDeleteClickListener(private val fragment: PersonalDataFragment, private val requestId: String) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = fragment.viewModel.onConfirmationDeleteClicked(requestId)
}

/** The failure dialog's retry button: sends the failed request again for the addresses typed. */
internal class RetryClickListener(private val fragment: PersonalDataFragment, private val requestType: RequestType) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val email = fragment.emailAddressEditText.text.toString()
        when (requestType) {
            RequestType.GET_USER_DATA -> fragment.viewModel.onGetMyDataClicked(email, fragment.verificationEmailAddressEditText.text.toString())
            RequestType.DELETE_USER_DATA -> fragment.viewModel.onConfirmationDeleteClicked(email)
        }
    }
}
