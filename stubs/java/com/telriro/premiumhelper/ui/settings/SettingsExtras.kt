// Stand-in for the premium library's settings-screen extras and their builder: what the settings
// screen shows, handed over in the intent's extras.
package com.telriro.premiumhelper.ui.settings

import android.os.Bundle

class SettingsExtras(val showTerms: Boolean, val showPrivacy: Boolean) {

    fun toBundle() = Bundle().apply {
        putBoolean(EXTRA_SHOW_TERMS, showTerms)
        putBoolean(EXTRA_SHOW_PRIVACY, showPrivacy)
    }

    class Builder {
        fun build() = SettingsExtras(showTerms = true, showPrivacy = true)
    }

    companion object {
        const val EXTRA_SHOW_TERMS = "show_terms"
        const val EXTRA_SHOW_PRIVACY = "show_privacy"
    }
}
