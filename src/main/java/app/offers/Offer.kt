package app.offers

import com.android.billingclient.api.ProductDetails

/** What the store answered for one SKU. */
sealed class Offer {
    /** A product that the store knows, with its details. */
    data class ProductOffer(@JvmField val sku: String, @JvmField val productDetails: ProductDetails) : Offer()

    /** An SKU known by its name only. */
    data class SkuOffer(@JvmField val sku: String) : Offer()

    /** An SKU that the store did not answer for: an offer without details. */
    data class EmptyOffer(@JvmField val sku: String) : Offer()
}
