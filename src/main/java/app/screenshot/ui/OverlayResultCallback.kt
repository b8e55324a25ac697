package app.screenshot.ui

import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.daldato.screengrabber8.activity.PermissionsActivity

/**
 * Back from the overlay settings page. The page gives no result code, so the permission itself is
 * checked: with it the app goes on to the main screen, without it the permission screen stays.
 */
class OverlayResultCallback(private val activity: PermissionsActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (Settings.canDrawOverlays(activity)) {
            activity.openMainActivity()
        }
    }
}
