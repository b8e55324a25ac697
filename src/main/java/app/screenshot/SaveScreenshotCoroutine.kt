/*
 * Saves a captured screen bitmap as an image file. When the instagram-mode preference is on, the
 * bitmap is first padded onto a white 9:16 canvas. It is then compressed as PNG or JPEG, depending
 * on another preference, and the new file is passed to the media scanner. Both bitmaps are
 * recycled whatever the outcome. Finally, on the main thread, the floating button is shown again,
 * and the preview activity opens only if a file was written and the popup preference allows it.
 */
package app.screenshot

import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.View
import com.daldato.screengrabber8.activity.PreviewActivity
import com.daldato.screengrabber8.service.ScreenshotService
import com.telriro.premiumhelper.PremiumHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The caller's bitmap is always recycled before this returns, so the caller must not use it
 * afterwards.
 */
internal suspend fun saveScreenshot(
    service: ScreenshotService,
    bitmap: Bitmap
) {
    val instagramMode = service.getSharedPreferences("screengrabber", MODE_PRIVATE)
            .getBoolean("KEY_INSTAGRAM_MODE", false)

    val finalBitmap: Bitmap =
        if (instagramMode) {
            // Center the screenshot on a white 9:16 canvas
            val ratio = 9f / 16f
            val currentRatio = bitmap.width.toFloat() / bitmap.height
            val newWidth: Float
            val newHeight: Float
            // A bitmap wider than 9:16 keeps its width and grows the height; otherwise it keeps
            // its height and grows the width. For example, 1440x1080 gives 1440x2560, and 1080x1920
            // keeps its size.
            if (currentRatio > ratio) {
                newWidth = bitmap.width.toFloat()
                newHeight = newWidth / ratio
            } else {
                newHeight = bitmap.height.toFloat()
                newWidth = newHeight * ratio
            }
            // The size is truncated by toInt, and a source bitmap with no config falls back to
            // ARGB_8888.
            val scaledBitmap = Bitmap.createBitmap(
                DisplayMetrics(),
                newWidth.toInt(),
                newHeight.toInt(),
                bitmap.config ?: Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(scaledBitmap)
            canvas.drawColor(Color.WHITE)
            // The canvas is at least as large as the source along each axis, so the offsets are
            // never negative and the whole screenshot shows on white. In the 1440x1080 case, y is
            // 1280 - 540 = 740.
            canvas.drawBitmap(
                bitmap,
                (scaledBitmap.width / 2 - bitmap.width / 2).toFloat(),
                (scaledBitmap.height / 2 - bitmap.height / 2).toFloat(),
                Paint(Paint.ANTI_ALIAS_FLAG),
            )
            scaledBitmap
        } else {
            bitmap
        }

    // This stays non-null only after a successful write, and that decides whether the preview is
    // launched.
    var file: File? = null

    try {
        val prefs = service.getSharedPreferences("screengrabber", MODE_PRIVATE)
        val isSavePng = prefs.getBoolean("KEY_SAVE_PNG", false)
        val format = if (isSavePng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG

        // If this returns null, nothing is written and no preview opens.
        file = ScreenshotFiles.createFile(isSavePng)

        if (file != null) {
            val isSaved =
                FileOutputStream(file).use { out ->
                    val compressed = finalBitmap.compress(format, 100, out)
                    if (!compressed) {
                        // A failed compress deletes the partly written file, so no empty or broken
                        // image is left behind.
                        file.delete()
                    }
                    compressed
                }

            if (isSaved) {
                // The file is scanned only once the write has succeeded.
                ScreenshotFiles.scanMedia(service, file.path)
            } else {
                file = null
            }
        }
    } catch (e: SecurityException) {
        e.printStackTrace()
        // Any exception inside the try, including a SecurityException, ends with no file and no
        // preview.
        file = null
    } catch (e: Exception) {
        e.printStackTrace()
        file = null
    } finally {
        // The padded copy exists only in instagram mode and is recycled only when it is a distinct
        // object.
        if (finalBitmap != bitmap) {
            finalBitmap.recycle()
        }
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    // A val copy is needed because the var file cannot be smart-cast inside the lambda below.
    val finalFile = file

    // The view changes and the activity start run on the main thread.
    withContext(Dispatchers.Main) {
        service.floatingButton.visibility = View.VISIBLE

        if (finalFile != null) {
            val prefs = service.getSharedPreferences("screengrabber", MODE_PRIVATE)
            // The popup defaults to on when the preference was never set.
            if (prefs.getBoolean("KEY_SHOW_POPUP", true)) {
                PremiumHelper
                    .getInstance()
                    .ignoreNextAppStart()
                val intent = Intent(service, PreviewActivity::class.java)
                intent.putExtra("EXTRA_PATH", finalFile.path)
                intent.putExtra("EXTRA_BACK", false)
                // This flag is needed because the activity is started from a service context
                // rather than an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                service.startActivity(intent)
            }
        }
    }
}
