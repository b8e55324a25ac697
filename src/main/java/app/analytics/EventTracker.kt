package app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/** Sends analytics events. */
class EventTracker(private val context: Context) {

    fun logEvent(name: String, params: Bundle?) {
        Log.i("EventTracker", "$name ${params ?: ""}")
    }

    companion object {
        /** [mask] is the compiled default-argument mask of the callers; it changes nothing here. */
        @JvmStatic
        fun logEvent(tracker: EventTracker, name: String, params: Bundle?, mask: Int) = tracker.logEvent(name, params)
    }
}
