package app.screenshot.ui

import android.provider.Settings
import com.daldato.screengrabber8.activity.PermissionsActivity

/**
 * Result of the storage permission request of the permission screen: granted, with the overlay
 * permission held, it goes on to the main screen. [kind] is not read.
 */
class StorageSettingsAction(private val activity: PermissionsActivity, kind: Int) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted && Settings.canDrawOverlays(activity)) {
            activity.openMainActivity()
        }
    }
}
