/*
 * Captures one frame of the whole device screen as a Bitmap. The constructor turns the permission
 * result Intent into a MediaProjection. It then creates a VirtualDisplay with the real display
 * size and density, which renders into an RGBA ImageReader holding at most two images.
 * captureWithRetry polls that reader every 10 ms and passes the cropped bitmap to the callback, or
 * null once it gives up. release tears down the display, the reader and the projection, and a
 * capture started after it returns immediately without calling the callback.
 */
package app.screenshot

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.MediaPlayer
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.daldato.screengrabber8.R
import com.daldato.screengrabber8.service.ScreenshotService
import kotlinx.coroutines.delay

/**
 * Maintains a MediaProjection and VirtualDisplay for screen capturing
 */
class ScreenCapturer(val service : ScreenshotService,
                     data: Intent,
                     val callback: ScreenshotService.CaptureCallback) {

    val handler = Handler(Looper.getMainLooper())
    var projection: MediaProjection?
    val imageReader: ImageReader?
    var virtualDisplay: VirtualDisplay?

    init {
        val winManager =
            service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // getRealSize includes the system bars, so the capture covers the entire physical screen.
        winManager.defaultDisplay.getRealSize(size)
        val width = size.x
        val height = size.y
        val densityDpi = service.resources.displayMetrics.densityDpi
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        val projectionManager = service.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The Intent must be the data from a granted projection request, since it is always paired
        // with RESULT_OK here.
        val mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, data)
        mediaProjection.registerCallback(object : MediaProjection.Callback() {}, handler)
        projection = mediaProjection
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
            width,
            height,
            densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY or DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
            imageReader!!.surface,
            null,
            null)
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)

        virtualDisplay?.release()
        virtualDisplay = null

        // The listener is detached before close so that the closed reader cannot deliver further
        // callbacks.
        imageReader?.setOnImageAvailableListener(null, null)
        imageReader?.close()
        projection?.stop()
        projection = null
    }

    /**
     * Captures the latest image, retrying after a short delay while none is available.
     */
    suspend fun captureWithRetry(iteration: Int) {
        val reader = imageReader ?: return
        // 400 retries at 10 ms each means about four seconds of waiting before null is reported.
        if (iteration > 400) {
            callback.onCaptured(null)
            return
        }

        // acquireLatestImage drops older frames and returns null when none is ready yet, which
        // triggers the retry branch.
        reader.acquireLatestImage()?.let {
            var bitmap: Bitmap? = null
            try {
                // Play camera click; the player is released once the click has played.
                MediaPlayer.create(service, R.raw.camera_click)?.run {
                    setOnCompletionListener { it.release() }
                    start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val planes = it.planes
            if (planes[0].buffer != null) {
                val width = it.width
                val height = it.height
                val buffer = planes[0].buffer
                val pixelStride = planes[0].pixelStride
                val rowStride = planes[0].rowStride
                // Rows can be wider than the image. With width 1080, pixelStride 4 and rowStride
                // 4352, the padding is 32 bytes, which is 8 pixels.
                val rowPadding = rowStride - pixelStride * width
                // The bitmap is widened by the padding, 1088 pixels in that example, so the raw
                // buffer fits row for row. It is then cropped back to 1080.
                bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride,
                    height,
                    Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(buffer)
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height)
            }
            // Closing the image frees its slot in the two-image reader for later frames.
            it.close()

            callback.onCaptured(bitmap)
        } ?: run {
            delay(10L)
            // Each retry is a nested suspend call, so the wait nests up to 400 calls deep.
            captureWithRetry(iteration + 1)
        }
    }

}
