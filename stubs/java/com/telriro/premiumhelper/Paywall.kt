// Stand-in for the premium library's paywall launcher.
package com.telriro.premiumhelper

import android.app.Activity

object Paywall {
    fun open(activity: Activity, source: String) {
    }
}
