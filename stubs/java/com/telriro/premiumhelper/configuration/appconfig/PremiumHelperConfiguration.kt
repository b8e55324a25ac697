// Stand-in for the premium library's app configuration: what the app tells the library at start.
package com.telriro.premiumhelper.configuration.appconfig

import android.app.Activity

class PremiumHelperConfiguration(
    @JvmField val mainActivityClass: Class<out Activity>,
    @JvmField val introActivityClass: Class<out Activity>,
    @JvmField val termsUrl: String,
    @JvmField val privacyUrl: String,
    @JvmField val values: Map<String, Any> = emptyMap(),
    /** Layouts of the start-like-pro paywall; PH_ONBOARDING_LAYOUT_VARIANT picks one, none gives activity_premium. */
    val startLikeProActivityLayout: IntArray = intArrayOf(),
)
