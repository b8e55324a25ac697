// Stand-in for the premium library's happy moment: a moment when the app may ask for a rating.
package com.telriro.premiumhelper

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.premium.Analytics
import app.ratebar.RateBarDialog
import app.ratebar.RateBarViewModel
import app.ratebar.RateCountManager
import java.util.concurrent.atomic.AtomicBoolean

class HappyMoment(private val premiumHelper: PremiumHelper) {
    /** Set while a happy moment is running. */
    @JvmField
    val running = AtomicBoolean(false)

    private val rateBar by lazy { RateBarViewModel(premiumHelper.configuration, premiumHelper.preferences) }

    /** Shows the rate dialog while the prompt count is below its maximum, and counts the showing. */
    fun show(activity: AppCompatActivity) {
        val rateCountManager = rateBar.rateCountManager.value as RateCountManager
        if (!rateCountManager.canShowRateDialog()) return
        activity.supportFragmentManager.beginTransaction().add(RateBarDialog(), "RATE_DIALOG").commitAllowingStateLoss()
        rateCountManager.incrementRateCount()
        premiumHelper.analytics.logEvent("Rate_us_shown", bundleOf("type" to Analytics.RateUsType.DIALOG.value))
    }
}
