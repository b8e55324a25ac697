package app.screenshot

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageButton

/**
 * The floating capture button shown over other apps; DragTouchListener moves it.
 */
class FloatingView(context: Context) : ImageButton(context) {
    /** The window manager the button is attached to, null while detached. */
    var viewManager: WindowManager? = null
    var moved = false
    var startX = 0
    var startY = 0
    var offsetX = 0f
    var offsetY = 0f

    /** Adds the button near the right edge, a little above the middle of the screen. */
    fun attach(wm: WindowManager) {
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.LEFT
        val metrics = resources.displayMetrics
        params.x = metrics.widthPixels - 120
        params.y = metrics.heightPixels / 2 - 120
        wm.addView(this, params)
        viewManager = wm
    }
}
