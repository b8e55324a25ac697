/*
 * Runs once when the app's process starts. Firebase is set up first, then PremiumHelper gets the
 * main and intro activity classes, the terms and privacy links and a support address read from
 * string resources. A companion keeps one process-wide flag.
 */
package com.daldato.screengrabber8

import android.app.Application
import com.daldato.screengrabber8.activity.MainActivity
import com.daldato.screengrabber8.onboarding.OnboardingActivity
import com.google.firebase.FirebaseApp
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        PremiumHelper.initialize(
            this,
            PremiumHelperConfiguration(
                mainActivityClass = MainActivity::class.java,
                introActivityClass = OnboardingActivity::class.java,
                termsUrl = getString(R.string.terms_url),
                privacyUrl = getString(R.string.privacy_url),
                values = mapOf("support_email" to getString(R.string.support_email)),
            ),
        )
    }

    /**
     * serviceEnabled is a static field, so it lasts as long as the process and starts as true
     * again after a restart.
     */
    companion object {
        /** Whether a granted screen capture may start the screenshot service. */
        @JvmField
        var serviceEnabled = true
    }
}
