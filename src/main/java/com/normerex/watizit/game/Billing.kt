/*
 * Sells and restores one in-app premium item, named by a string resource, through a Play Billing
 * client tied to an activity, and publishes ownership in the shared premium LiveData. Results from
 * the purchase flow arrive in purchaseListener, and results from queryPurchases go through
 * processPurchase, which updates premium and fires the optional premium listener. buyPremium,
 * queryPurchases and querySkuDetails each check that the client is ready and, if it is not, start
 * a connection through runWhenReady and run again once setup reports OK. buyPremium gets the
 * item's details from querySkuDetails before it launches the purchase flow.
 */
package com.normerex.watizit.game

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.normerex.watizit.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Billing(from: Activity) {

    companion object {
        /**
         * Shared by every Billing instance and read by Characters; it starts with no value, so
         * checks written as value == true treat it as not premium until a purchase is processed.
         */
        val premium:MutableLiveData<Boolean> = MutableLiveData()
        val showAds: MutableLiveData<Boolean> = MutableLiveData(true)
    }

    val activity: Activity = from

    /**
     * Only one callback is kept, and each setPremiumListener call replaces it; only
     * processPurchase invokes it.
     */
    private var premiumListener: (() -> Unit)? = null

    /** Runs when a processed purchase of the premium pack is PURCHASED */
    fun setPremiumListener(listener: () -> Unit) {
        premiumListener = listener
    }

    /**
     * Sets premium without any billing check; LiveData.value must be set on the main thread.
     */
    fun applyPremium() {
        premium.value = true
    }

    /**
     * Receives the outcome of launchBillingFlow: an OK result processes each purchase, and every
     * code not handled above is logged before a generic error dialog is shown.
     */
    private val purchaseListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    processPurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Premium is set here without a Purchase object, so the premium listener does not
                // fire on this path.
                premium.value = true
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // The user cancelled the purchase flow: nothing to do.
            } else {
                // Handle any other error codes.
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                        Log.d("BILLING RESULT", "SERVICE_TIMEOUT")
                    }

                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                        Log.d("BILLING RESULT", "FEATURE_NOT_SUPPORTED")
                    }

                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        Log.d("BILLING RESULT", "SERVICE_DISCONNECTED")
                    }

                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                        Log.d("BILLING RESULT", "SERVICE_UNAVAILABLE")
                    }

                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        Log.d("BILLING RESULT", "BILLING_UNAVAILABLE")
                    }

                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                        Log.d("BILLING RESULT", "ITEM_UNAVAILABLE")
                    }

                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                        Log.d("BILLING RESULT", "DEVELOPER_ERROR")
                    }

                    BillingClient.BillingResponseCode.ERROR -> {
                        Log.d("BILLING RESULT", "ERROR")
                    }

                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                        Log.d("BILLING RESULT", "ITEM_NOT_OWNED")
                    }
                }
                // The dialog goes through runOnUiThread so that it is shown on the activity's main
                // thread.
                activity.runOnUiThread {
                    DialogHelper.INSTANCE.showError("Un probleme est survenu lors de la conneion avec Google  Play Store. Aucun achat n'a ete effectue.", activity)
                }
            }
        }

    /**
     * Built when the instance is created but not connected; runWhenReady opens the connection, and
     * enablePendingPurchases lets PENDING purchases reach processPurchase.
     */
    private var billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(purchaseListener)
        .enablePendingPurchases()
        .build()

    /**
     * Purchases for any other sku leave premium unchanged. For the premium sku, premium becomes
     * true only when the state is PURCHASED; a PENDING purchase sets it to false and shows the
     * pending dialog.
     */
    private fun processPurchase(purchase: Purchase?) {
        if (purchase?.sku == activity.resources.getString(R.string.in_app_premium)) {
            premium.value = (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
            // Fires each time a PURCHASED premium purchase is processed, including when
            // queryPurchases restores it.
            if (premium.value == true) {
                premiumListener?.invoke()
            }
            if (purchase?.purchaseState == Purchase.PurchaseState.PENDING) {
                DialogHelper.INSTANCE.showPremiumPending(activity)
            }
         }
    }

    /**
     * The analytics event is logged on each entry, so a call made while the client is not ready
     * logs twice: once now and once when it runs again after connecting.
     */
    suspend fun buyPremium() {
        Firebase.analytics.logEvent("ask_for_premium", Bundle.EMPTY)
        if (!billingClient.isReady) {
            runWhenReady {
                // The connection callback cannot suspend, so the retry is launched as a new
                // coroutine.
                GlobalScope.launch {
                    buyPremium()
                }
            }
            return
        }
        val skuDetailsList = querySkuDetails()
        // If querySkuDetails returned null because the client was not ready, no purchase flow is
        // started.
        val skuDetails = skuDetailsList?.first { it.sku == activity.resources.getString(R.string.in_app_premium) }
        if (skuDetails != null) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            // Only the launch status is logged; the purchase itself is reported later to
            // purchaseListener.
            val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
            Log.v("BILLING RESULT : ", billingResult.responseCode.toString())
        }
    }

    fun queryPurchases() {
        if (billingClient.isReady) {
            // Queries the cached in-app purchases synchronously, and each one goes through
            // processPurchase.
            val purchaseResult: Purchase.PurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            purchaseResult.purchasesList?.forEach {
                processPurchase(it)
            }
        } else {
            runWhenReady {
                queryPurchases()
            }
        }
    }

    /**
     * Returns null while the client is not connected, and the result of the relaunched query is
     * discarded, so that caller never receives it. Otherwise it asks for details of the single
     * premium sku on the IO dispatcher.
     */
    suspend fun querySkuDetails(): List<SkuDetails>? {
        if (!billingClient.isReady) {
            runWhenReady {
                GlobalScope.launch {
                    querySkuDetails()
                }
            }
            return null
        }
        val skuList = ArrayList<String>()
        skuList.add(activity.resources.getString(R.string.in_app_premium))

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        // leverage querySkuDetails Kotlin extension function
        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(params.build())
        }
        skuDetailsResult.skuDetailsList!!.forEach {
            Log.d("ITEM", it.originalJson)
        }
        return skuDetailsResult.skuDetailsList
    }

    /**
     * Each call starts a new connection with its own listener. The callback runs only when setup
     * returns OK, so other setup codes drop it. On disconnection it reconnects and passes the same
     * callback on.
     */
    fun runWhenReady(callback: (() -> Unit)?) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    callback?.invoke()
                }
            }

            override fun onBillingServiceDisconnected() {
                runWhenReady {
                    callback?.invoke()
                }
            }
        })
    }
}
