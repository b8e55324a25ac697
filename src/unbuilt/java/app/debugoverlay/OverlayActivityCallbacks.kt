/*
 * Tracks the resumed activity through lifecycle callbacks and reports its simple class name to the
 * data manager. It moves the shared overlay view into each resumed activity's decor view and
 * detaches it on pause.
 */
package app.debugoverlay

import android.app.Activity
import android.view.ViewGroup
import app.lifecycle.ActivityLifecycleAdapter
import java.lang.ref.WeakReference

/** Следит за текущей Activity и перепривязывает оверлей. */
class OverlayActivityCallbacks(debugDataManager: DebugDataManagerImpl) : ActivityLifecycleAdapter() {
    val dataManager: DebugDataManager = debugDataManager

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
        dataManager.setCurrentActivity(activity.javaClass.simpleName)
        val v = overlayView
        // Attaches only when visibility was requested and the view has no parent, since addView on
        // a view that already has a parent throws.
        if (v != null && v.visibleRequested && v.parent == null) {
            (activity.window.decorView as ViewGroup).addView(v)
            v.bringToFront()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears the reference only if it still points at the pausing activity.
        if (activityRef?.get() == activity) activityRef = null
        if (overlayView?.parent != null) (overlayView?.parent as? ViewGroup)?.removeView(overlayView)
    }

    var overlayView: DebugModeDialog? = null
    var activityRef: WeakReference<Activity>? = null
    /**
     * Records whether these callbacks are registered with the application; the observer reads and
     * sets it.
     */
    var overlayAttached: Boolean = false
}
