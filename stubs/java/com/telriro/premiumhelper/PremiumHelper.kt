// Stand-in for the premium library's entry point, com.telriro.premiumhelper.PremiumHelper, which no
// registry serves. It holds the members that the app calls, under readable names. There is no store
// here: every purchase check answers unpaid.
package com.telriro.premiumhelper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import app.config.Configuration
import app.premium.Analytics
import app.review.PlayStoreRater
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.telriro.premiumhelper.support.ContactSupportManager

class PremiumHelper private constructor(application: Application, appConfig: PremiumHelperConfiguration) {

    @JvmField
    val preferences = Preferences(application)
    @JvmField
    val configuration = Configuration(appConfig)
    @JvmField
    val analytics = Analytics(application)
    @JvmField
    val oneTimeOffer = OneTimeOffer(preferences)
    @JvmField
    val rateResult = RateResult(preferences)
    @JvmField
    val playStoreRater = PlayStoreRater()
    @JvmField
    val supportContact = ContactSupportManager()
    @JvmField
    val happyMoment = HappyMoment(this)

    /** Unpaid: no store answers here, so nothing is ever purchased. */
    fun hasActivePurchase(): Boolean = false

    /** Opens the paywall for [source]. */
    fun showPremiumOffering(activity: Activity, source: String) {
        Paywall.open(activity, source)
    }

    /** The next return of the app to the foreground is not treated as a new start. */
    fun ignoreNextAppStart() {
        preferences.sharedPreferences.edit().putBoolean("ignore_next_app_start", true).apply()
    }

    fun showTermsAndConditions(activity: Activity) = openUrl(activity, configuration.appConfig.termsUrl)

    fun showPrivacyPolicy(activity: Activity) = openUrl(activity, configuration.appConfig.privacyUrl)

    private fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        private var instance: PremiumHelper? = null

        @JvmStatic
        fun getInstance(): PremiumHelper =
            instance ?: throw IllegalStateException("PremiumHelper.initialize() was not called")

        @JvmStatic
        fun initialize(application: Application, appConfig: PremiumHelperConfiguration) {
            instance = PremiumHelper(application, appConfig)
        }
    }
}
