/*
 * Tests PermissionsActivity and the overlay banner it opens, reading their views through
 * boundViews, which fetches by reflection the Lazy behind a property delegate named binding.
 * Overlay permission is switched with ShadowSettings. When it is held the screen forwards to
 * MainActivity and finishes; when missing, its button opens the overlay settings for this package,
 * the banner follows after a delay, and a result that finds the permission held leads to
 * MainActivity. The banner shows a title built with the app name and finishes after four seconds.
 */
package com.daldato.screengrabber8.permissions

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import com.daldato.screengrabber8.R
import com.daldato.screengrabber8.activity.MainActivity
import com.daldato.screengrabber8.activity.PermissionOverlayTipsActivity
import com.daldato.screengrabber8.activity.PermissionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import databinding.OverlayTipsBinding
import databinding.PermissionsBinding
import java.time.Duration

/** The screen's view binding (a private lazy property), so the test needs no layout ids. */
internal fun <T> Activity.boundViews(): T =
    @Suppress("UNCHECKED_CAST")
    ((javaClass.getDeclaredField("binding\$delegate").apply { isAccessible = true }.get(this) as Lazy<*>).value as T)

@RunWith(RobolectricTestRunner::class)
class PermissionsActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun withOverlayPermissionGoesStraightToMain() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        // Checked straight after setup, with no looper idle: forwarding happens within the first
        // lifecycle calls.
        assertEquals(ComponentName(app, MainActivity::class.java), shadowOf(activity).nextStartedActivity.component)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun openSettingsShowsOverlaySettingsThenBannerAndReturnsToMainWhenGranted() {
        ShadowSettings.setCanDrawOverlays(false)
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        activity.boundViews<PermissionsBinding>().openSettingsButton.performClick()
        // Started for a result, so its answer comes back through receiveResult below.
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)

        // The banner starts after a delay; 400 ms of looper time is enough for it to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(ComponentName(app, PermissionOverlayTipsActivity::class.java), shadowOf(activity).nextStartedActivity.component)

        ShadowSettings.setCanDrawOverlays(true)
        // The result code is CANCELED, yet the activity forwards: the permission check decides,
        // not the code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals(ComponentName(app, MainActivity::class.java), shadowOf(activity).nextStartedActivity.component)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bannerShowsTitleAndClosesAfterFourSeconds() {
        val banner = Robolectric.buildActivity(PermissionOverlayTipsActivity::class.java).setup().get()
        val title = banner.getString(R.string.permission_overlay_title, banner.getString(R.string.app_name))
        assertEquals(title, banner.boundViews<OverlayTipsBinding>().title.text.toString())
        // Four seconds of looper time reach the banner's delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertTrue(banner.isFinishing)
    }
}
