/*
 * Opens the overlay tips screen after a 400 ms pause.
 */
package app.screenshot.ui

import android.content.Context
import android.content.Intent
import com.daldato.screengrabber8.activity.PermissionOverlayTipsActivity
import com.daldato.screengrabber8.activity.PermissionsActivity
import kotlinx.coroutines.delay

suspend fun PermissionsActivity.showOverlayTips() {
    // If the calling coroutine is cancelled during the wait, the launch is skipped.
    delay(400)
    startActivity(Intent(this, PermissionOverlayTipsActivity::class.java))
}
