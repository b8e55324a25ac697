package bd

import com.daldato.screengrabber8.activity.ProjectionActivity

/**
 * Result of the notification permission request that gates screen capture: granted, the capture consent
 * is asked; refused, the screen closes. [kind] numbers the branch of the first commit's merged
 * lambda class; only this branch is selected, so it is not read.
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
