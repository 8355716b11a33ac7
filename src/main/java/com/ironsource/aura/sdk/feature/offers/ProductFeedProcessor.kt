/*
 * Declares one internal contract for processing product feed data against an offer request.
 */
package com.ironsource.aura.sdk.feature.offers

import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData

internal interface ProductFeedProcessor {
    fun process(productFeedData: ProductFeedData, offerRequest: OfferRequest)
}
