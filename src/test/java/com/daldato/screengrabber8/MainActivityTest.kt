/*
 * Robolectric tests of the main screen. Its switches persist to the screengrabber preferences and
 * survive a recreate; the start button routes by service state and overlay permission; service
 * broadcasts relabel it; the toolbar menu opens the gallery, settings and paywall; and the intro's
 * continue sets a landing flag that the main screen consumes. Overlay permission is set through
 * ShadowSettings before the activity is built or resumed.
 */
package com.daldato.screengrabber8

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.onboarding.OnboardingFragment
import com.daldato.screengrabber8.activity.GalleryActivity
import com.daldato.screengrabber8.activity.MainActivity
import com.daldato.screengrabber8.activity.PermissionsActivity
import com.daldato.screengrabber8.activity.ProjectionActivity
import com.daldato.screengrabber8.onboarding.OnboardingActivity
import com.daldato.screengrabber8.service.ScreenshotService
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A getter, so each read fetches the preferences of the current test's application.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("screengrabber", Context.MODE_PRIVATE)

    @Before
    fun serviceNotRunning() {
        // isRunning is static and outlives a test, so resetting it keeps one test's running
        // service from changing another test's button.
        ScreenshotService.isRunning = false
    }

    private fun startButton(activity: MainActivity) = activity.findViewById<MaterialButton>(R.id.btnStart)

    @Test
    fun switchesAreSavedAndShownAgainAfterRecreate() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val popup = controller.get().findViewById<SwitchMaterial>(R.id.switchPopup)
        // Popup starts on and the others off, so one click each turns popup false and the other
        // three true, which is what the reads below expect with defaults opposite to those
        // results.
        assertTrue("popup is on by default", popup.isChecked)
        popup.performClick()
        controller.get().findViewById<SwitchMaterial>(R.id.switchSavePng).performClick()
        controller.get().findViewById<SwitchMaterial>(R.id.switchNotificationMode).performClick()
        controller.get().findViewById<SwitchMaterial>(R.id.switchInstagramMode).performClick()
        assertFalse(prefs.getBoolean("KEY_SHOW_POPUP", true))
        assertTrue(prefs.getBoolean("KEY_SAVE_PNG", false))
        assertTrue(prefs.getBoolean("KEY_TOGGLE_NOTIFICATION_MODE", false))
        assertTrue(prefs.getBoolean("KEY_INSTAGRAM_MODE", false))

        // recreate replaces the activity instance, and the new one must show the same checked
        // states.
        val recreated = controller.recreate().get()
        assertFalse(recreated.findViewById<SwitchMaterial>(R.id.switchPopup).isChecked)
        assertTrue(recreated.findViewById<SwitchMaterial>(R.id.switchSavePng).isChecked)
    }

    @Test
    fun startButtonWithOverlayPermissionOpensTheCaptureConsent() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startButton(activity).performClick()
        assertEquals(ProjectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun startButtonWithoutOverlayPermissionOpensThePermissionScreenAndRechecksOnResume() {
        ShadowSettings.setCanDrawOverlays(false)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Without the permission the click opens the permission screen and sets
        // pendingOverlayCheck; once the permission is granted, a pause and resume must clear the
        // flag and open the capture consent, with 500 ms of idling for any posted recheck.
        startButton(activity).performClick()
        assertEquals(PermissionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.pendingOverlayCheck)

        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertFalse(activity.pendingOverlayCheck)
        assertEquals(ProjectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun startButtonStopsARunningServiceAndFollowsItsBroadcasts() {
        // Set before building, so the button's first label already reads stop.
        ScreenshotService.isRunning = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.button_stop_screen_recording), startButton(activity).text.toString())
        startButton(activity).performClick()
        // With the service running the click must stop it rather than open any screen.
        assertEquals(ScreenshotService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)

        // sendBroadcastSync delivers to registered receivers at once, so the label can be checked
        // on the next line without idling.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(Intent("EVENT_SERVICE_STATE_STOPPED"))
        assertEquals(activity.getString(R.string.button_start_screen_recording), startButton(activity).text.toString())
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(Intent("EVENT_SERVICE_STATE_STARTED"))
        assertEquals(activity.getString(R.string.button_stop_screen_recording), startButton(activity).text.toString())
    }

    @Test
    fun menuOpensGallerySettingsAndThePaywall() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        // Idling runs work posted during start before the menu items are read.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        assertTrue("remove ads shows while unpaid", menu.findItem(R.id.menu_remove_ads).isVisible)
        shadow.clickMenuItem(R.id.menu_gallery)
        assertEquals(GalleryActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        shadow.clickMenuItem(R.id.menu_settings)
        assertEquals(PHSettingsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // Remove ads must open the paywall with source remove_ads, the same extra PaywallTest
        // opens it with.
        shadow.clickMenuItem(R.id.menu_remove_ads)
        val paywall = shadow.nextStartedActivity
        assertEquals(OnboardingFragment::class.java.name, paywall.component!!.className)
        assertEquals("remove_ads", paywall.getStringExtra("source"))
    }

    @Test
    fun theIntrosContinueLandsOnTheMainScreenWhichUsesTheFlagOnce() {
        val intro = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        intro.findViewById<android.view.View>(R.id.btnContinue).performClick()
        // The read below defaults to true, so it passes only if the main screen stores false
        // rather than removing the key; built from the intent the intro started, the main screen
        // uses the flag for that one launch.
        assertTrue(prefs.getBoolean("KEY_LAND_TO_MAIN_SCREEN", false))
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(intro).nextStartedActivity).setup()
        assertFalse(prefs.getBoolean("KEY_LAND_TO_MAIN_SCREEN", true))
    }
}
