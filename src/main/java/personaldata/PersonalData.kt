package personaldata

import android.content.Context
import com.ironsource.aura.sdk.api.Aura
import com.ironsource.aura.sdk.api.GdprManager.RequestListener
import com.ironsource.aura.sdk.api.GdprManager.RequestType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Gives the personal data screen its texts. */
class StringsProvider(val context: Context)

/** The outcome of a GDPR request. */
sealed class GdprResult {
    object Success : GdprResult()
    data class Failure(val error: Exception) : GdprResult()
}

/** What the personal data screen is told once a request ends. */
sealed class PersonalDataEvent {
    data class RequestSucceeded(val requestType: RequestType) : PersonalDataEvent()
    data class RequestFailed(val requestType: RequestType) : PersonalDataEvent()
    data class ConfirmDelete(val requestId: String, val requestType: RequestType) : PersonalDataEvent()
}

/** Sends the user's GDPR requests (get or delete the user's data) through the SDK. */
class GdprManagerWrapper {

    suspend fun request(email: String, requestType: RequestType): GdprResult = suspendCoroutine { continuation ->
        Aura.getInstance().sendGdprRequest(requestType, email, null, object : RequestListener {
            override fun onSuccess() = continuation.resume(GdprResult.Success)
            override fun onFailure(e: Exception) = continuation.resume(GdprResult.Failure(e))
        })
    }
}
