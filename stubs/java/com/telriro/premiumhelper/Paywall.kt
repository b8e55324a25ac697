// Stand-in for the premium library's paywall launcher.
package com.telriro.premiumhelper

import android.app.Activity
import android.content.Intent
import app.onboarding.OnboardingFragment

object Paywall {
    /** Starts the paywall screen; [source] tells what opened it. */
    fun open(activity: Activity, source: String) {
        activity.startActivity(Intent(activity, OnboardingFragment::class.java).putExtra("source", source))
    }
}
