// Stand-in for Play Billing ktx (not served here): the querySkuDetails suspend extension and its result.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

/** Details for exactly the SKUs asked, of the type asked. */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    SkuDetailsResult(
        BillingResult(BillingClient.BillingResponseCode.OK),
        params.skusList.map { SkuDetails(JSONObject().put("productId", it).put("type", params.skuType).toString()) }
    )
