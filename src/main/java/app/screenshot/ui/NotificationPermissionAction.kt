package app.screenshot.ui

import com.daldato.screengrabber8.activity.ProjectionActivity

/**
 * Result of the notification permission request that gates screen capture: granted, the capture consent
 * is asked; refused, the screen closes. [kind] is not read.
 */
class NotificationPermissionAction(private val activity: ProjectionActivity, kind: Int) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            activity.startScreenCapture()
        } else {
            activity.finish()
        }
    }
}
