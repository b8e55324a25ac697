/*
 * Suspends until the flag in ph.z becomes true.
 */
package app.premium

import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.flow.first

suspend fun waitForInitComplete(ph: PremiumHelper) {
    val value = ph.z.a.value as Boolean
    // If it is already true, return without collecting the flow.
    if (value) {
        return
    }
    ph.z.first { it }
}
