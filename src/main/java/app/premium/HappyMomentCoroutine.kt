/*
 * Shows the happy-moment prompt on the activity between two one-second pauses, then clears its
 * running flag.
 */
package app.premium

import com.daldato.screengrabber8.activity.PreviewActivity
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.delay

suspend fun happyMoment(
    ph: PremiumHelper,
    activity: PreviewActivity) {
    val happyMoment = ph.happyMoment
    try {
        delay(1000)

        ph.happyMoment.show(activity)
        delay(1000)

    } finally {
        // In finally, so cancellation or a failing show still clears the flag.
        happyMoment.running.set(false)
    }
}
