// Stand-in for the premium library's billing layer, over the real Play Billing client. Without a
// store (as here) the connection fails: each SKU comes back as an offer without details and every
// purchase fails; nothing is ever unlocked.
package com.telriro.premiumhelper

import android.app.Activity
import android.content.Context
import android.util.Log
import app.offers.Offer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wraps a Play Billing client whose purchase updates are just logged. getOffers and purchase each
 * first await connect, which resumes at once if the client is ready, or else with the setup or
 * disconnect result. Details are queried with SKUs ending in _onetime as one-time products and the
 * others as subscriptions, then matched back to SKUs by product id. purchase uses the first
 * subscription offer token, if any.
 */
class Billing(context: Context) : PurchasesUpdatedListener {

    private val client = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** One offer per SKU, in their order: with the store's product details, or without details. */
    suspend fun getOffers(skus: List<String>): List<Offer> {
        val details = if (connect().responseCode == BillingResponseCode.OK) {
            skus.groupBy(::productType).flatMap { (type, ids) -> queryProductDetails(type, ids) }
        } else {
            emptyList()
        }
        return skus.map { sku ->
            details.firstOrNull { it.productId == sku }?.let { Offer.ProductOffer(sku, it) } ?: Offer.EmptyOffer(sku)
        }
    }

    /** Starts the store's purchase flow for [offer]; the result says whether it could start. */
    suspend fun purchase(activity: Activity, offer: Offer): BillingResult {
        val connection = connect()
        if (connection.responseCode != BillingResponseCode.OK) return connection
        val details = (offer as? Offer.ProductOffer)?.productDetails
            ?: return result(BillingResponseCode.ITEM_UNAVAILABLE, "No product details for $offer")
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        details.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        return client.launchBillingFlow(activity, flow)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        Log.i("PremiumHelper", "Purchases updated: ${result.responseCode} ${purchases.orEmpty().map { it.products }}")
    }

    private suspend fun connect(): BillingResult = suspendCancellableCoroutine { continuation ->
        if (client.isReady) {
            continuation.resume(result(BillingResponseCode.OK, ""))
            return@suspendCancellableCoroutine
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (continuation.isActive) continuation.resume(result)
            }

            override fun onBillingServiceDisconnected() {
                if (continuation.isActive) continuation.resume(result(BillingResponseCode.SERVICE_DISCONNECTED, "Disconnected"))
            }
        })
    }

    private suspend fun queryProductDetails(type: String, ids: List<String>): List<ProductDetails> =
        suspendCancellableCoroutine { continuation ->
            val products = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
            client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { _, details ->
                if (continuation.isActive) continuation.resume(details)
            }
        }

    private fun productType(sku: String) = if (sku.endsWith("_onetime")) ProductType.INAPP else ProductType.SUBS

    private fun result(code: Int, message: String) =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()
}
