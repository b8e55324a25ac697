package app.screenshot.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.daldato.screengrabber8.activity.PermissionsActivity
import kotlinx.coroutines.launch

/** "Open settings": the system overlay permission page for this app, then the tips banner over it. */
class OpenOverlayClick(private val activity: PermissionsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.overlayLauncher.launch(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
        activity.lifecycleScope.launch { activity.showOverlayTips() }
    }
}
