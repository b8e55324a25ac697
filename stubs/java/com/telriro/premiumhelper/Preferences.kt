// Stand-in for the premium library's Preferences: its own shared-preferences file.
package com.telriro.premiumhelper

import android.content.Context

class Preferences(context: Context) {
    @JvmField
    val sharedPreferences = context.getSharedPreferences("premium_helper_data", Context.MODE_PRIVATE)

    /** Whether the intro has been completed once. */
    fun isOnboardingComplete(): Boolean = sharedPreferences.getBoolean("is_onboarding_complete", false)

    fun setOnboardingComplete() {
        sharedPreferences.edit().putBoolean("is_onboarding_complete", true).apply()
    }
}
