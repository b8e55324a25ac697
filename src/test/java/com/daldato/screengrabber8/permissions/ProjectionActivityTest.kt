/*
 * Tests ProjectionActivity's path to ScreenshotService. With POST_NOTIFICATIONS granted it asks
 * for capture consent at once; an OK answer starts the service with the consent data and finishes,
 * and a cancelled one shows a dialog whose positive button asks again and whose negative button
 * closes. With the permission denied it requests it, and a refusal with no rationale to show opens
 * a settings dialog and never asks for consent. Consent and permission answers are delivered by
 * hand through the activity's shadow.
 */
package com.daldato.screengrabber8.permissions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import com.daldato.screengrabber8.R
import com.daldato.screengrabber8.activity.ProjectionActivity
import com.daldato.screengrabber8.service.ScreenshotService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProjectionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** With the gating permission held, the screen asks for the capture consent at once. */
    private fun consentAsked(): Pair<ProjectionActivity, Intent> {
        // Granted before setup, because the check runs while the activity is created.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(ProjectionActivity::class.java).setup().get()
        // The consent intent is returned so its answer can be matched in receiveResult.
        return activity to shadowOf(activity).nextStartedActivityForResult.intent
    }

    @Test
    fun consentOkStartsTheServiceWithTheProjectionData() {
        val (activity, consent) = consentAsked()
        // Any intent serves as consent data; the token extra lets the test find it again inside
        // the service intent.
        val data = Intent().putExtra("token", 7)
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, data)

        val service = shadowOf(app).nextStartedService
        assertEquals(ComponentName(app, ScreenshotService::class.java), service.component)
        assertEquals("ACTION_START_PROJECTION", service.action)
        @Suppress("DEPRECATION")
        assertEquals(7, service.getParcelableExtra<Intent>("EXTRA_MEDIA_PROJECTION_DATA")!!.getIntExtra("token", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelledConsentShowsTheDialog_okAsksAgain_cancelCloses() {
        val (activity, consent) = consentAsked()
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null)
        // A framework AlertDialog here, unlike the appcompat one the denial case shows.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The second consent request is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        // The same consent component as the first request.
        assertEquals(consent.component, again.component)
        // No service is started while consent is pending.
        assertNull(shadowOf(app).nextStartedService)

        shadowOf(activity).receiveResult(again, Activity.RESULT_CANCELED, null)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling again and choosing the negative button finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deniedPermissionOffersTheSettingsAndNeverAsksForConsent() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(ProjectionActivity::class.java).setup().get()
        // requestPermissions shows up as an activity started for a result with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        val asked = shadowOf(activity).lastRequestedPermission
        // Only POST_NOTIFICATIONS is requested.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // Refused for good (no rationale to show): the settings dialog; no capture consent.
        val settings = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(settings.isShowing)
        assertEquals(activity.getString(R.string.notification_permissions_need_message),
            settings.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
