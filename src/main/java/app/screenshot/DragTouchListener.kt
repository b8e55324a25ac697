/*
 * Moves a floating overlay window so that it follows a finger drag. On touch-down it records where
 * the overlay sits on screen and how far that point is from the finger. Moves that stay within 30
 * pixels of the start are ignored until a drag has begun. After that, each move repositions the
 * window through the overlay's window manager and marks the overlay as moved. Touch-up is consumed
 * only after a drag, so a plain tap falls through to other handlers.
 */
package app.screenshot

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.abs

/**
 * Drag gesture handling for FloatingView
 */
class DragTouchListener(val overlay: FloatingView) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Throws if the framework passes a null event.
        event!!
        // Ignoring the status bar height for touch/move purpose :p
        val context = overlay.context
        val resources = context.resources
        val statusBarHeightId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        // The status bar height is read from the system dimension resource, so it matches the
        // current device.
        val statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId)

        if (event.action == MotionEvent.ACTION_DOWN) {
            val rx = event.rawX
            val ry = event.rawY
            overlay.moved = false
            val location = IntArray(2)
            overlay.getLocationOnScreen(location)
            overlay.startX = location[0]
            overlay.startY = location[1]
            // The offset keeps the finger's grab point fixed: start 200 with the touch at 230
            // gives offset -30, so a later touch at 330 places the window at 300.
            overlay.offsetX = overlay.startX - rx
            overlay.offsetY = overlay.startY - ry
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val rx = event.rawX
            val ry = event.rawY
            val params = overlay.layoutParams as WindowManager.LayoutParams
            val x = (rx + overlay.offsetX).toInt()
            val y = (ry + overlay.offsetY).toInt()
            // A move from 200 to 225 stays inside the 30-pixel dead zone and is not consumed. Once
            // moved is set, the zone no longer applies.
            if (abs((x - overlay.startX).toDouble()) < 30.0 && abs((y - overlay.startY).toDouble()) < 30.0 && !overlay.moved) {
                return false
            }
            params.x = x
            // The status bar height is removed from y, because the starting position came from
            // screen coordinates that include the status bar.
            params.y = y - statusBarHeight
            overlay.viewManager?.updateViewLayout(
                overlay,
                params
            )
            overlay.moved = true
        } else if (event.action == MotionEvent.ACTION_UP && overlay.moved) {
            return true
        }
        return false
    }
}
