/*
 * A GET StringRequest that sends redirect responses to a RedirectListener instead of the error
 * listener. On success, its listener gets the request URL, not the body.
 */
package com.ironsource.aura.infra

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

internal class ManuallyRedirectingStringRequest internal constructor(
    url: String,
    listener: Response.Listener<String>,
    private val redirectListener: RedirectListener,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.GET, url, listener, errorListener) {

    override fun deliverError(error: VolleyError) {
        val statusCode = error.networkResponse?.statusCode
        // A status from 300 to 308 with a Location header goes to onRedirect; for example, 302
        // with Location set. A 3xx without Location, any other status, or no response falls
        // through to normal error delivery.
        if (statusCode != null && isRedirectStatus(statusCode)) {
            val redirectUrl = error.networkResponse.headers?.get("Location")
            if (redirectUrl != null) {
                redirectListener.onRedirect(redirectUrl)
            } else {
                super.deliverError(error)
            }
        } else {
            super.deliverError(error)
        }
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        val originalResponse = super.parseNetworkResponse(response)
        // The parsed body is dropped and only its cache entry is kept. The listener receives the
        // value of getUrl().
        return Response.success(getUrl(), originalResponse.cacheEntry)
    }

    private fun isRedirectStatus(statusCode: Int): Boolean {
        return statusCode in 300..308
    }

    internal interface RedirectListener {
        fun onRedirect(redirectUrl: String)
    }
}
