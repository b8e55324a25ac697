package hf

import android.app.Activity

/**
 * Closes [activity] when run (it is posted with a delay). [kind] numbers the branch of the first
 * commit's merged lambda class; only this branch is selected, so it is not read.
 */
class DelayedFinish(private val activity: Activity, kind: Int) : Runnable {
    override fun run() {
        activity.finish()
    }
}
