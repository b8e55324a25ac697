/*
 * Drives ScreenshotService under Robolectric with consent data built around a proxy
 * IMediaProjection that answers every call with true, zero or null, so MediaProjectionManager can
 * build a projection from it. A local broadcast receiver registered in setUp collects the
 * service's start and stop events in order, and the After method clears the static isRunning flag.
 * Tests read the service's private capturer by reflection, feed frames to its callback and wait
 * for the preview the save leads to. They cover restarts, dragging the floating button, a padded
 * PNG save, a tap with no frame, missing write permission, rotation and the notification actions.
 */
package com.daldato.screengrabber8.service

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.screenshot.ScreenCapturer
import com.daldato.screengrabber8.R
import com.daldato.screengrabber8.activity.NotificationActionActivity
import com.daldato.screengrabber8.activity.ProjectionActivity
import com.daldato.screengrabber8.activity.PreviewActivity
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ScreenshotServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Filled by the receiver in broadcast order; JUnit makes a new instance, and so a new list,
     * for each test.
     */
    private val events = mutableListOf<String>()
    private val folder = File(android.os.Environment.getExternalStorageDirectory(), "Pictures/Screenshots")

    @Before
    fun setUp() {
        // Overlay permission is held by default; the rotation test takes it away.
        ShadowSettings.setCanDrawOverlays(true)
        // One filter for both actions, so events keeps their relative order.
        val filter = IntentFilter("EVENT_SERVICE_STATE_STARTED").apply { addAction("EVENT_SERVICE_STATE_STOPPED") }
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                events += intent.action!!
            }
        }, filter)
    }

    @After
    fun serviceNotRunning() {
        // isRunning is static and would otherwise carry one test's service state into the next.
        ScreenshotService.isRunning = false
    }

    /** Consent data as MediaProjectionManager reads it: a projection binder that accepts every call. */
    private fun projectionData(): Intent {
        // A dynamic proxy implements the AIDL interface with no system service behind it; the
        // handler looks only at the return type, ignoring method and arguments, so void and object
        // methods get null.
        val impl = Proxy.newProxyInstance(IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, _ ->
            when (m.returnType) {
                java.lang.Boolean.TYPE -> true
                // Integer.TYPE is the primitive int class; boxed return types fall through to
                // null.
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as IMediaProjection
        val binder = object : Binder() {
            // Answering queryLocalInterface with the proxy makes the AIDL Stub.asInterface use it
            // directly rather than a remote binder.
            override fun queryLocalInterface(descriptor: String): IInterface = impl
        }
        // The binder goes under EXTRA_MEDIA_PROJECTION, where MediaProjectionManager reads it.
        return Intent().putExtras(Bundle().apply { putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder) })
    }

    /**
     * Each call builds fresh projection data, so a restart gets a new projection.
     */
    private fun startIntent() = Intent(app, ScreenshotService::class.java).setAction("ACTION_START_PROJECTION")
        .putExtra("EXTRA_MEDIA_PROJECTION_DATA", projectionData())

    private fun start(): ServiceController<ScreenshotService> {
        // Flags 0 and start id 1; later restarts on the same controller use id 2.
        val controller = Robolectric.buildService(ScreenshotService::class.java, startIntent()).create().startCommand(0, 1)
        // Runs what the start posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private val ScreenshotService.capturer: ScreenCapturer?
        get() = ScreenshotService::class.java.getDeclaredField("capturer").apply { isAccessible = true }.get(this) as ScreenCapturer?

    /** The file is written on the IO dispatcher: waits up to a minute for the preview that follows it. */
    private fun previewStarted(): Intent {
        var started: Intent? = null
        // One minute in nanoseconds.
        val deadline = System.nanoTime() + 60_000_000_000L
        // Real sleeps give the IO thread time while the main looper is idled between them; peek
        // leaves the intent queued for the caller.
        while (started == null && System.nanoTime() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).peekNextStartedActivity()
        }
        assertEquals(PreviewActivity::class.java.name, started!!.component!!.className)
        return started
    }

    /**
     * The first action of the last foreground notification: Close by default, Hide or Show in
     * toggle mode.
     */
    private fun action(service: ScreenshotService) = shadowOf(service).lastForegroundNotification.actions[0]

    /**
     * savedIntent is the intent the action's PendingIntent was made from; the tests start
     * NotificationActionActivity with it.
     */
    private fun actionIntent(service: ScreenshotService) = shadowOf(action(service).actionIntent).savedIntent

    @Test
    fun startWithProjectionDataGoesForegroundShowsTheButtonAndBroadcasts() {
        val controller = start()
        val service = controller.get()

        assertEquals(app.getString(R.string.notification_action_close), action(service).title)
        assertTrue(service.floatingButton.isAttachedToWindow)
        assertNotNull(service.capturer!!.virtualDisplay)
        assertEquals(listOf("EVENT_SERVICE_STATE_STARTED"), events)
        // The static flag is set while the service runs.
        assertTrue(ScreenshotService.isRunning)

        // A second start replaces the capturer and releases the first one's projection and display.
        val first = service.capturer!!
        // The same service instance, start id 2, new projection data.
        controller.withIntent(startIntent()).startCommand(0, 2)
        assertNotSame(first, service.capturer)
        // The first capturer cleared its projection and virtual display when it was released.
        assertNull(first.projection)
        assertNull(first.virtualDisplay)
    }

    @Test
    fun dragMovesTheButtonAndASmallMoveStaysATap() {
        val button = start().get().floatingButton
        // x is the button's position in its window; a drag rewrites these params.
        val params = button.layoutParams as WindowManager.LayoutParams
        val x = params.x.toFloat()
        // Each event sits 10 px + dx from the view's left edge; only the x offset changes between
        // events.
        fun touch(action: Int, dx: Float) =
            button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f + dx, 10f, 0))

        touch(MotionEvent.ACTION_DOWN, 0f)
        // A 200 px move to the left drags the button by the same amount.
        touch(MotionEvent.ACTION_MOVE, -200f)
        assertEquals(x.toInt() - 200, (button.layoutParams as WindowManager.LayoutParams).x)
        // The up ending a drag is consumed and starts no capture, so the button stays visible.
        assertTrue(touch(MotionEvent.ACTION_UP, -200f))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, button.visibility)

        touch(MotionEvent.ACTION_DOWN, 0f)
        // A 20 px move does not drag: x stays where the first drag left it.
        touch(MotionEvent.ACTION_MOVE, 20f)
        assertEquals(x.toInt() - 200, (button.layoutParams as WindowManager.LayoutParams).x)
        touch(MotionEvent.ACTION_UP, 20f)
        shadowOf(Looper.getMainLooper()).idle()
        // That up counts as a tap, which hides the button for a capture.
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tapWithATallFrameSavesItWholeAsAPngOnAWhiteInstagramCanvasAndOpensThePreview() {
        // commit writes synchronously, so both flags are in place before the service starts.
        app.getSharedPreferences("screengrabber", Context.MODE_PRIVATE).edit()
            .putBoolean("KEY_SAVE_PNG", true).putBoolean("KEY_INSTAGRAM_MODE", true).commit()
        val service = start().get()

        service.floatingButton.performClick()
        // The button hides before any frame arrives.
        assertEquals(View.GONE, service.floatingButton.visibility)
        // 360×780, all red, given to the capturer's callback as if the display had produced it.
        val frame = Bitmap.createBitmap(360, 780, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        service.capturer!!.callback.onCaptured(frame)

        val started = previewStarted()
        // Opened from the service, the preview gets EXTRA_BACK false, unlike the gallery's tap.
        assertFalse(started.getBooleanExtra("EXTRA_BACK", true))
        val file = File(started.getStringExtra("EXTRA_PATH")!!)
        assertEquals(folder.absolutePath, file.parent)
        assertTrue(file.name.matches(Regex("screengrab-\\d{8}-\\d{6}\\.png")))
        val bytes = file.readBytes()
        val saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // 780 * 9 / 16 = 438 wide: the capture's 360 columns in the middle, 39 white ones at each side.
        assertEquals(438, saved.width)
        assertEquals(780, saved.height)
        // Pixels are row-major with a stride of 438, so index % 438 is the column.
        val pixels = IntArray(438 * 780).also { saved.getPixels(it, 0, 438, 0, 0, 438, 780) }
        // 438 − 360 = 78, split as 39 per side: columns 39 to 398 must be red, every other one
        // white, with no mismatch.
        assertEquals(0, pixels.indices.count { pixels[it] != if (it % 438 in 39 until 399) Color.RED else Color.WHITE })
        // 0x89 is the first byte of the PNG signature: with KEY_SAVE_PNG set the file is
        // PNG-encoded.
        assertEquals(0x89, bytes[0].toInt() and 0xff)
        // The button comes back once the save is done.
        assertEquals(View.VISIBLE, service.floatingButton.visibility)
    }

    @Test
    fun tapWithoutAFrameShowsTheButtonAgainAndSavesNothing() {
        val service = start().get()

        service.floatingButton.performClick()
        assertEquals(View.GONE, service.floatingButton.visibility)
        // Ten seconds of looper time with no frame: the service brings the button back without
        // saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertEquals(View.VISIBLE, service.floatingButton.visibility)
        // listFiles gives null when the folder does not exist, which also counts as empty.
        assertTrue(folder.listFiles().isNullOrEmpty())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun belowApi33AFrameWithoutWritePermissionToastsAndStops() {
        val service = start().get()
        // Denied after start, so only the save path meets the check.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Patched to S_V2 (API 32) just for the callback, then set back in the finally block so
        // later tests see the default level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            // The frame's content does not matter here, only that one arrives.
            service.capturer!!.callback.onCaptured(Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }

        assertEquals(app.getString(R.string.write_storage_permission_not_granted), ShadowToast.getTextOfLatestToast())
        // The service stopped itself after the toast.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun rotationWithoutOverlayPermissionRemovesTheButtonAndStops() {
        val service = start().get()
        // Revoked after start, so the rotation handling finds it missing.
        ShadowSettings.setCanDrawOverlays(false)
        // The display reports a 90° rotation, matching the angle given to the listener.
        shadowOf(service.windowManager.defaultDisplay).setRotation(Surface.ROTATION_90)

        // RotationListener is an inner class, built here with the service and called directly
        // instead of from sensor events.
        service.RotationListener(service).onOrientationChanged(90)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(service.floatingButton.isAttachedToWindow)
        assertNull(service.capturer)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tapAfterARotationAsksForConsentAgainAndCapturesAtTheNewSize() {
        val controller = start()
        val service = controller.get()
        // Switches the configuration to landscape before the size is read, so size is the rotated
        // display size.
        RuntimeEnvironment.setQualifiers("+land")
        val size = Point().also { service.windowManager.defaultDisplay.getRealSize(it) }
        val oldReader = service.capturer!!.imageReader!!
        service.RotationListener(service).onOrientationChanged(90)
        assertFalse("the dropped capturer's reader is closed", oldReader.surface.isValid)

        // With its capturer dropped, a tap asks for consent again through ProjectionActivity
        // instead of capturing.
        service.floatingButton.performClick()
        val consent = shadowOf(app).nextStartedActivity
        assertEquals(ProjectionActivity::class.java.name, consent.component!!.className)
        // The consent request carries EXTRA_CAPTURE_IMMEDIATE; after the restart below the button
        // stays hidden, awaiting the frame.
        assertTrue(consent.getBooleanExtra("EXTRA_CAPTURE_IMMEDIATE", false))
        // Exactly these two flags; an activity started from a service needs NEW_TASK, having no
        // task of its own.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK, consent.flags)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Built from the service's intent, so ProjectionActivity sees its extras.
        val activity = Robolectric.buildActivity(ProjectionActivity::class.java, consent).setup().get()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, projectionData())
        // Empties the application's queue of started activities, so previewStarted below can only
        // find the preview.
        shadowOf(app).clearNextStartedActivities()
        // The service intent ProjectionActivity started is fed back into the same running service.
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertEquals(View.GONE, service.floatingButton.visibility)

        // The new capturer reads the rotated display; the frame it gets is saved at that size.
        val reader = service.capturer!!.imageReader!!
        // The new reader matches the landscape display size.
        assertEquals(size, Point(reader.width, reader.height))
        service.capturer!!.callback.onCaptured(Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888))
        val started = previewStarted()
        val bytes = File(started.getStringExtra("EXTRA_PATH")!!).readBytes()
        val saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Saved at the captured size; this test sets no Instagram preference, so no padding is
        // added.
        assertEquals(size, Point(saved.width, saved.height))
        assertEquals(View.VISIBLE, service.floatingButton.visibility)
    }

    @Test
    fun showHideFromTheNotificationTogglesTheButton() {
        // Toggle mode makes the notification action Hide or Show instead of Close.
        app.getSharedPreferences("screengrabber", Context.MODE_PRIVATE).edit()
            .putBoolean("KEY_TOGGLE_NOTIFICATION_MODE", true).commit()
        val controller = start()
        val service = controller.get()
        fun tapAction() {
            // The action opens NotificationActionActivity, which starts the service with a
            // command; that start is then delivered to the running service.
            Robolectric.buildActivity(NotificationActionActivity::class.java, actionIntent(service)).create()
            controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        }
        assertEquals(app.getString(R.string.notification_action_hide), action(service).title)

        tapAction()
        assertEquals(View.GONE, service.floatingButton.visibility)
        // Once hidden, the action offers Show.
        assertEquals(app.getString(R.string.notification_action_show), action(service).title)
        tapAction()
        assertEquals(View.VISIBLE, service.floatingButton.visibility)
    }

    @Test
    fun closeFromTheNotificationStopsTheService() {
        val controller = start()
        // In default mode the action is Close: the activity asks the service to stop and finishes
        // at once.
        val activity = Robolectric.buildActivity(NotificationActionActivity::class.java, actionIntent(controller.get())).create().get()
        assertTrue(activity.isFinishing)
        assertEquals(ScreenshotService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // stopService is only recorded by the shadow, so onDestroy is run through the controller.
        val service = controller.destroy().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(service.floatingButton.isAttachedToWindow)
        assertNull(service.capturer)
        assertFalse(ScreenshotService.isRunning)
        // Exactly one start and one stop event, in that order.
        assertEquals(listOf("EVENT_SERVICE_STATE_STARTED", "EVENT_SERVICE_STATE_STOPPED"), events)
    }
}
