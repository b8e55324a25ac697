package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Sends analytics events to Firebase Analytics. */
class EventTracker(private val context: Context) {

    fun logEvent(name: String, params: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
    }

    companion object {
        /** [mask] is the compiled default-argument mask of the callers; it changes nothing here. */
        @JvmStatic
        fun logEvent(tracker: EventTracker, name: String, params: Bundle?, mask: Int) = tracker.logEvent(name, params)
    }
}
