/*
 * Runs a lifecycle-aware service that keeps a draggable, half-transparent floating button over
 * other apps and captures the screen when it is tapped. ACTION_START_PROJECTION builds a
 * ScreenCapturer from the projection result carried in the intent. The capturer's callback either
 * shows the button again on a null bitmap or saves the image on the IO dispatcher. A rotation
 * listener drops the capturer and reattaches the button, so the next tap goes back through
 * ProjectionActivity for fresh consent. The toggle action flips the button's visibility, and start
 * and stop are announced by local broadcasts and the isRunning flag.
 */
package com.daldato.screengrabber8.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.daldato.screengrabber8.R
import com.daldato.screengrabber8.activity.ProjectionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permissions.PermissionHelper
import app.screenshot.FloatingView
import app.screenshot.DragTouchListener
import app.screenshot.ScreenCapturer
import app.screenshot.saveScreenshot
import app.screenshot.ScreenshotNotifications

class ScreenshotService : LifecycleService() {
    object Stopper {
        /**
         * Stopping through an explicit intent leads to onDestroy, which does all teardown.
         */
        fun stop(context: Context) {
            val stopIntent = Intent(context, ScreenshotService::class.java)
            context.stopService(stopIntent)
        }
    }

    companion object {
        @JvmField
        var isRunning = false

        // Hides the floating button so it is not part of the captured image
        suspend fun captureWithDelay(service: ScreenshotService) {
            service.floatingButton.visibility = View.GONE
            // The pause lets the window redraw without the button before the capture starts at
            // retry iteration 0.
            delay(timeMillis = 100)
            service.capturer?.captureWithRetry(iteration = 0)
        }

    }

    fun interface CaptureCallback {
        fun onCaptured(bitmap: Bitmap?)
    }

    /**
     * Null until the first ACTION_START_PROJECTION and again after each rotation or destroy; while
     * null, a tap reopens ProjectionActivity instead of capturing.
     */
    private var capturer: ScreenCapturer? = null

    /**
     * Lazy because the service's base context is not attached while fields initialise, so
     * getSystemService is only reached after that.
     */
    private val windowManagerLazy: Lazy<WindowManager> = lazy {
        getSystemService(WINDOW_SERVICE) as WindowManager
    }
    val windowManager: WindowManager
        get() = windowManagerLazy.value

    private val mainHandler = Handler(Looper.getMainLooper())

    internal lateinit var floatingButton: FloatingView
    private lateinit var orientationChangeCallback: RotationListener

    inner class RotationListener(service: ScreenshotService) : OrientationEventListener(service) {
        override fun onOrientationChanged(orientation: Int) {
            // The listener fires on small sensor angle changes, most of which leave the display
            // rotation unchanged; work happens only when the rotation value itself differs.
            if (lastRotation == windowManager.defaultDisplay.rotation)
                return

            lastRotation = windowManager.defaultDisplay.rotation
            // The capturer is dropped after a rotation, as its display has the old size; the next
            // click opens ProjectionActivity, whose new ACTION_START_PROJECTION builds one.
            capturer?.release()
            capturer = null
            // The button is removed and its manager cleared before attach, so it is never added to
            // the window twice.
            floatingButton.run {
                viewManager?.removeView(this)
                viewManager = null
            }
            if (Settings.canDrawOverlays(this@ScreenshotService)) {
                floatingButton.attach(windowManager)
            } else {
                // Without overlay permission the button cannot be re-added, so the service ends.
                stopSelf()
            }
        }
    }

    /**
     * Reset on each onStartCommand, so a rotation that happened before a start is not counted as a
     * change.
     */
    private var lastRotation: Int = 0

    override fun onCreate() {
        super.onCreate()

        FloatingView(this).apply {
            background = ContextCompat.getDrawable(context, R.drawable.icon_floating_button)
            // 128 of 255 leaves the button about half transparent.
            background.alpha = 128
            setOnTouchListener(DragTouchListener(this))
            floatingButton = this
        }.setOnClickListener {
            // Without a capturer (dropped after a rotation) the tap asks for consent again; the new
            // projection then captures at once.
            if (capturer == null) {
                // A service has no task of its own, so starting an activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                startActivity(Intent(this, ProjectionActivity::class.java).putExtra("EXTRA_CAPTURE_IMMEDIATE", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK))
                return@setOnClickListener
            }
            lifecycleScope.launch {
                captureWithDelay(service = this@ScreenshotService)
            }
        }

        if (Settings.canDrawOverlays(this)) {
            // Show the floating button.
            floatingButton.attach(windowManager)
        } else {
            // stopSelf only schedules the stop; the rest of onCreate still runs, and isRunning is
            // set before onDestroy follows.
            stopSelf()
        }

        // Created here but enabled only once a projection starts.
        orientationChangeCallback = RotationListener(service = this)

        // A local broadcast reaches only receivers inside this app's process.
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(android.content.Intent("EVENT_SERVICE_STATE_STARTED"))

        isRunning = true
    }

    override fun onDestroy() {
        super.onDestroy()
        orientationChangeCallback.disable()
        // Passing null removes every pending callback and message on the handler.
        mainHandler.removeCallbacksAndMessages(null)
        floatingButton.run {
            viewManager?.removeView(this)
            viewManager = null
        }
        capturer?.release()
        capturer = null
        isRunning = false

        LocalBroadcastManager.getInstance(this).sendBroadcast(android.content.Intent("EVENT_SERVICE_STATE_STOPPED"))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Taking the rotation at each start gives the listener a current baseline.
        lastRotation = windowManager.defaultDisplay.rotation

        when (intent?.action) {
            "ACTION_START_PROJECTION" -> {
                try {
                    if (!Settings.canDrawOverlays(this)) {
                        ScreenshotNotifications.showForegroundNotification(this)
                        stopSelf()
                        return START_NOT_STICKY
                    }
                    val prefs = getSharedPreferences("screengrabber", MODE_PRIVATE)
                    // When the saved flag is true, the notification is the toggle style (shown as
                    // visible); otherwise it is the plain foreground one.
                    if (prefs.getBoolean("KEY_TOGGLE_NOTIFICATION_MODE", false)) {
                        ScreenshotNotifications.showToggleNotification(this, true)
                    } else
                        ScreenshotNotifications.showForegroundNotification(this)

                    // If the extra is missing, the !! throws, the catch below handles it, and the
                    // service stops.
                    val projectionData = intent.getParcelableExtra<Intent>("EXTRA_MEDIA_PROJECTION_DATA")!!

                    // A capturer from an earlier start is released before it is replaced.
                    capturer?.release()
                    capturer = ScreenCapturer(this, projectionData) { bm ->
                        if (bm == null) {
                            floatingButton.visibility = View.VISIBLE
                            return@ScreenCapturer
                        }
                        // Without the write permission nothing is saved: a toast explains this and
                        // the whole service stops.
                        if (!PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(
                                this,
                                getString(R.string.write_storage_permission_not_granted),
                                Toast.LENGTH_LONG
                            ).show()
                            stopSelf()
                            return@ScreenCapturer
                        }

                        // The write runs on the IO dispatcher, off the main thread, inside
                        // lifecycleScope, so it is cancelled if the service is destroyed.
                        lifecycleScope.launch(Dispatchers.IO) {
                            saveScreenshot(service = this@ScreenshotService, bm)
                        }
                    }

                    orientationChangeCallback.also { listener ->
                        if (listener.canDetectOrientation()) {
                            listener.enable()
                        }
                    }

                    // The floating button's click sets this extra after a rotation, so the tap
                    // that needed new consent still produces a capture.
                    if (intent.getBooleanExtra("EXTRA_CAPTURE_IMMEDIATE", false)) {
                        lifecycleScope.launch {
                            captureWithDelay(service = this@ScreenshotService)
                        }
                    }

                } catch (e: Exception) {
                    // Any failure while setting up the projection ends the service rather than
                    // leaving it without a capturer.
                    e.printStackTrace()
                    stopSelf()
                }
            }

            "com.daldato.screengrabber8.service.ACTION_TOGGLE_FLOATING_BUTTON" -> {
                if (Settings.canDrawOverlays(this)) {
                    floatingButton.run {
                        visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                    // The notification is updated to match the button's new visibility.
                    if (floatingButton.visibility == View.VISIBLE) {
                        ScreenshotNotifications.showToggleNotification(this, true)
                    }
                    else {
                        ScreenshotNotifications.showToggleNotification(this, false)
                    }
                } else
                    stopSelf()

            }
        }
        // The system does not recreate the service after killing it; a restart would not have the
        // projection intent anyway.
        return START_NOT_STICKY
    }
}
