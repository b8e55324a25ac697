/*
 * Wraps PremiumHelper.c between start and completion analytics events and times it with a
 * monotonic clock.
 */
package app.premium

import com.telriro.premiumhelper.PremiumHelper
import kotlin.time.TimeSource

suspend fun startInitialization(ph: PremiumHelper) {
    val analytics = ph.n_3
    zf.a_2.c(analytics.a, "Sdk_initialisation_start", null, 6)
    val startTime = TimeSource.Monotonic.markNow()
    // runCatching keeps a failure from skipping the completion event; the failure is rethrown at
    // the end.
    val result = runCatching { PremiumHelper.c(ph) }
    val duration = startTime.elapsedNow()
    val status = if (result.isSuccess) "success" else "fail"
    zf.a_2.c(
        analytics.a,
        "Sdk_initialisation_complete",
        mapOf("status" to status, "load_time_ms" to duration.inWholeMilliseconds),
        4,
    )
    result.getOrThrow()
}
