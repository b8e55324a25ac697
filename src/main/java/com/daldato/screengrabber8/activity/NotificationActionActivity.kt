/*
 * Forwards a notification action and then finishes right away, with transition animations turned
 * off. The floating-button toggle is sent to ScreenshotService as a foreground-service start, and
 * the close action stops the service through ScreenshotService.Stopper.
 */
package com.daldato.screengrabber8.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.daldato.screengrabber8.service.ScreenshotService

class NotificationActionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Zero animations keep this brief activity from being visible.
        overridePendingTransition(0, 0)
        val notificationIntent = intent ?: run {
            return
        }
        when (notificationIntent.action) {
            "com.daldato.screengrabber8.service.ACTION_TOGGLE_FLOATING_BUTTON" -> {
                val serviceIntent = Intent(this, ScreenshotService::class.java)
                    .apply {
                        action = "com.daldato.screengrabber8.service.ACTION_TOGGLE_FLOATING_BUTTON"
                    }
                // Exceptions from startForegroundService are printed and swallowed, so the
                // activity still reaches finish().
                try {
                    startForegroundService(serviceIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "com.daldato.screengrabber8.service.ACTION_CLOSE_APP" -> {
                ScreenshotService.Stopper.stop(this)
            }
        }
        finish()
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }
}
