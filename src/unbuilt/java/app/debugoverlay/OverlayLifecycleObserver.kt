/*
 * On each start of the lifecycle owner, checks on the IO dispatcher whether the overlay may be
 * shown, then acts on the result on Main. If allowed, it registers the shared callbacks once and
 * builds one hidden overlay for them to attach on resume. If denied, it unregisters the callbacks,
 * detaches and drops the overlay, and disables it in the data manager.
 */
package app.debugoverlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.secret.SecretActivityAccess
import com.daldato.screengrabber8.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Отвечает за показ/скрытие оверлея и привязку/отвязку callbacks. */
class OverlayLifecycleObserver(
    private val scope: CoroutineScope,
    private val callbacks: OverlayActivityCallbacks,
    private val app: App
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // View creation, layout and callback registration must run on the main thread, so only the
        // check itself is moved to IO.
        scope.launch(Dispatchers.Main) {
            val show = withContext(Dispatchers.IO) {
                SecretActivityAccess.isSecretActivityCouldBeOpened(app)
            }
            if (show) {
                // The flag keeps repeated starts from registering the same callbacks twice.
                if (!callbacks.overlayAttached) {
                    app.registerActivityLifecycleCallbacks(callbacks)
                    callbacks.overlayAttached = true
                }
                // The overlay is built only once and then reused across later starts until a
                // denied start drops it.
                if (callbacks.overlayView == null) {
                    val context: Context = app.applicationContext
                    val overlay = DebugModeDialog(context)
                    
                    // Размер оверлея = ширина/высота экрана * 2/3
                    val displayMetrics = app.applicationContext.resources.displayMetrics
                    val screenWidth = displayMetrics.widthPixels
                    val screenHeight = displayMetrics.heightPixels
                    // Example: a 1080 by 2400 pixel screen gives a 720 by 1600 overlay; integer
                    // division truncates any remainder.
                    val overlayWidth = screenWidth * 2 / 3
                    val overlayHeight = screenHeight * 2 / 3
                    
                    // Позиция: у правого края, с отступом сверху и справа
                    val margin = 16f // dp
                    // Converts the dp margin to pixels with the display density; toInt truncates
                    // the fraction.
                    val marginPx = (margin * overlay.resources.displayMetrics.density).toInt()
                    // At density 2.75, 16 dp is 44 px, so defaultX is 1080 - 720 - 44 = 316 and
                    // defaultY is 44.
                    val defaultX = screenWidth - overlayWidth - marginPx
                    val defaultY = marginPx
                    
                    // Сохраняем размеры в свойствах оверлея
                    overlay.expandedWidth = overlayWidth
                    overlay.expandedHeight = overlayHeight
                    
                    // Устанавливаем позицию и размер
                    val layoutParams = FrameLayout.LayoutParams(overlayWidth, overlayHeight).apply {
                        leftMargin = defaultX
                        topMargin = defaultY
                    }
                    overlay.layoutParams = layoutParams
                    
                    // Начальное состояние - скрыт
                    overlay.visibility = View.GONE
                    // The callbacks attach the overlay on resume only while visibleRequested is
                    // true, so a new overlay stays detached.
                    overlay.visibleRequested = false
                    callbacks.overlayView = overlay
                    overlay.setDebugDataManager(callbacks.dataManager)
                }
            } else {
                // Unregisters only if registered, keeping the flag in step with the real
                // registration.
                if (callbacks.overlayAttached) {
                    app.unregisterActivityLifecycleCallbacks(callbacks)
                    callbacks.overlayAttached = false
                }
                // Removal happens only when the overlay's parent is the tracked activity's decor
                // view; otherwise the view is just dropped.
                callbacks.overlayView?.let { v ->
                    // remove from current activity if any
                    val act = callbacks.activityRef?.get()
                    (act?.window?.decorView?.let { decor ->
                        if (v.parent == decor && decor is ViewGroup) decor.removeView(v)
                    })
                    // Clearing the reference makes the next allowed start build a fresh overlay.
                    callbacks.overlayView = null
                }
                // Disabling is reported on every denied start, even when no overlay or callbacks
                // existed.
                callbacks.dataManager.setOverlayEnabled(false)
            }
        }
    }
}
