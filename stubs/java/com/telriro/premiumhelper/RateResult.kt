// Stand-in for the premium library's record of the user's answer to the rate prompt.
package com.telriro.premiumhelper

class RateResult(private val preferences: Preferences) {
    fun save(result: String) {
        preferences.sharedPreferences.edit().putString("rate_intent", result).apply()
    }
}
