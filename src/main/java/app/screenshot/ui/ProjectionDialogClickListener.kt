/*
 * A dialog click handler tied to one ProjectionActivity. Because which is never read, every button
 * does the same thing: it stops the screenshot service first, then asks MediaProjectionManager for
 * a new capture intent, which the activity's screenCaptureLauncher starts.
 */
package app.screenshot.ui

import android.content.Context
import android.content.DialogInterface
import android.media.projection.MediaProjectionManager
import com.daldato.screengrabber8.activity.ProjectionActivity
import com.daldato.screengrabber8.service.ScreenshotService

/**
 * Stops the screenshot service and requests the screen capture permission again.
 */
class ProjectionDialogClickListener(
    private val activity: ProjectionActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        ScreenshotService.Stopper.stop(activity)

        val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE)
                as MediaProjectionManager

        val intent = manager.createScreenCaptureIntent()

        activity.screenCaptureLauncher.launch(intent)
    }
}
