// Stand-in for the premium library's happy moment: a moment when the app may ask for a rating.
package com.telriro.premiumhelper

import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.atomic.AtomicBoolean

class HappyMoment(private val premiumHelper: PremiumHelper) {
    /** Set while a happy moment is running. */
    @JvmField
    val running = AtomicBoolean(false)

    fun show(activity: AppCompatActivity) {
    }
}
