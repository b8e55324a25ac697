package screens

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.daldato.screengrabber8.activity.MainActivity
import com.daldato.screengrabber8.activity.PermissionsActivity
import com.daldato.screengrabber8.service.ScreenshotService

/**
 * The start/stop button: a running service is stopped; otherwise, with the overlay permission the
 * next screen opens, and without it the user is sent to the overlay permission screen, with a
 * recheck when MainActivity resumes.
 */
class ClickHandler(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ScreenshotService.isRunning) {
            ScreenshotService.Stopper.stop(activity)
        } else if (Settings.canDrawOverlays(activity)) {
            activity.launchNextScreen()
        } else {
            activity.pendingOverlayCheck = true
            activity.startActivity(Intent(activity, PermissionsActivity::class.java))
        }
    }
}
