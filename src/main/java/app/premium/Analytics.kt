/*
 * Wraps EventTracker for the library's events. OneTimeEvents keeps a flag per event name in
 * private preferences, so each of its events goes out only once while those preferences last.
 */
package app.premium

import android.content.Context
import android.os.Bundle
import app.analytics.EventTracker

/** The library's analytics: events go through [tracker]; [oneTimeEvents] sends each name once. */
class Analytics(context: Context) {
    @JvmField val tracker = EventTracker(context)
    @JvmField val oneTimeEvents = OneTimeEvents(context, tracker)

    fun logEvent(name: String, params: Bundle? = null) = tracker.logEvent(name, params)

    enum class RateUsType(val value: String) { DIALOG("dialog"), IN_APP_REVIEW("in_app_review") }

    class OneTimeEvents(context: Context, private val tracker: EventTracker) {
        private val sent = context.getSharedPreferences("premium_helper_events", Context.MODE_PRIVATE)

        fun track(name: String, params: Map<String, Any>) {
            if (sent.getBoolean(name, false)) return
            // The flag is written before logging, so a repeat call returns at the check above even
            // if logging fails; every parameter value is sent as its toString text.
            sent.edit().putBoolean(name, true).apply()
            tracker.logEvent(name, Bundle().apply { params.forEach { (k, v) -> putString(k, v.toString()) } })
        }
    }
}
