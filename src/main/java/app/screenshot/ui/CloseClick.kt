package app.screenshot.ui

import android.view.View
import com.daldato.screengrabber8.activity.PermissionsActivity

/** "Continue": leaves the permission screen for the main screen. */
class CloseClick(private val activity: PermissionsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.openMainActivity()
    }
}
