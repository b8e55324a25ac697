package app.premium

import com.daldato.screengrabber8.activity.ProjectionActivity

/**
 * Result of the storage permission request that gates screen capture: granted, the capture consent
 * is asked; refused, the screen closes. [kind] is not read.
 */
class StoragePermissionAction(private val activity: ProjectionActivity, kind: Int) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            activity.startScreenCapture()
        } else {
            activity.finish()
        }
    }
}
