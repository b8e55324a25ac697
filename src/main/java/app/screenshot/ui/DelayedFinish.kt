package app.screenshot.ui

import android.app.Activity

/**
 * Closes [activity] when run (it is posted with a delay). [kind] is not read.
 */
class DelayedFinish(private val activity: Activity, kind: Int) : Runnable {
    override fun run() {
        activity.finish()
    }
}
