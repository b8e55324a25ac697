// Stand-in for the premium library's one-time offer state.
package com.telriro.premiumhelper

class OneTimeOffer(@JvmField val preferences: Preferences) {
    /** The offer lasts 24 hours from its first showing. */
    fun isAvailable(): Boolean {
        val start = preferences.sharedPreferences.getLong("one_time_offer_start_time", 0L)
        return start == 0L || System.currentTimeMillis() < start + 86400000L
    }
}
