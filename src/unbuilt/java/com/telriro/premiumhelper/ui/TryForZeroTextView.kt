/*
 * Formats a string resource with the currency code of the product offered by the hosting activity.
 * When attached to a window, the view creates a main-thread coroutine scope and, once laid out,
 * collects the host activity's product flow, rewriting its text on each emission. Only two
 * activity types are observed; any other context leaves the text untouched.
 */
package com.telriro.premiumhelper.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import billing.ProductInfo
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import com.telriro.premiumhelper.ui.startlikepro.StartLikeProActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import n7.e_2

class TryForZeroTextView(
    context: Context,
    attrs: AttributeSet
) : TextView(context, attrs) {

    /**
     * Replaced on every attach, so a re-attached view launches into a fresh scope; the supervisor
     * job keeps one failed child from cancelling others.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    companion object {
        private fun TryForZeroTextView.updateText(productInfo: ProductInfo?) {
            var currency = ""
            when (productInfo) {
                null, is ProductInfo.Empty -> {}

                is ProductInfo.Sku -> {
                    currency = try {
                        // Takes the currency of the last pricing phase of the first offer; any
                        // missing link in the chain yields an empty string.
                        productInfo.productDetails.subscriptionOfferDetails
                            ?.getOrNull(0)
                            ?.pricingPhases
                            ?.pricingPhaseList?.lastOrNull()?.priceCurrencyCode ?: ""
                    } catch (e: Exception) {
                        e_2.a().b(e)
                        e.printStackTrace()
                        ""
                    }
                }

                is ProductInfo.None -> {}
            }
            // Null, Empty and None products also reach here, formatting the string with an empty
            // currency.
            text = String.format(context.getString(R.string.ph_try_for_zero), currency)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        // Start observing right away if laid out, otherwise after the next layout pass.
        if (isLaidOut && !isLayoutRequested) {
            scope.launch {
                observePrice()
            }
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the listener fires once; otherwise every later layout pass
                    // would launch another collector.
                    v.removeOnLayoutChangeListener(this)
                    scope.launch {
                        observePrice()
                    }
                }
            })
        }
    }

    // Follows the product offered by the hosting paywall activity.
    private suspend fun observePrice() {
        when (val activity = context) {
            is StartLikeProActivity -> {
                // Suspends for as long as the scope lives, updating the text on the main thread
                // for each emitted product.
                activity.productHolder.productInfo.collect { updateText(it) }
            }
            is RelaunchPremiumActivity -> {
                activity.productHolder.productInfo.collect { updateText(it) }
            }
        }
    }

}
