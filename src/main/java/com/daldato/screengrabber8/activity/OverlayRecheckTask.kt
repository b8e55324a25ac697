package com.daldato.screengrabber8.activity

import android.provider.Settings

/** The recheck on resume: whether the overlay permission has been granted meanwhile. */
object OverlayRecheckTask {
    fun check(activity: MainActivity): Boolean = Settings.canDrawOverlays(activity)
}
