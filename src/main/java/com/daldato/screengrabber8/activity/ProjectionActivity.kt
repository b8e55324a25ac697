/*
 * Starts a screen capture once one permission, chosen by Android version, is in place. On Android
 * 13 and newer that permission is POST_NOTIFICATIONS, and below that it is WRITE_EXTERNAL_STORAGE.
 * If the permission is missing, the matching requester is asked. If it is present,
 * startScreenCapture requests system capture consent. The consent result reaches
 * ProjectionResultHandler through screenCaptureLauncher. startScreenCapture is public so code
 * outside this class can call it.
 */
package com.daldato.screengrabber8.activity

import android.Manifest
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.screenshot.ui.NotificationPermissionAction
import com.telriro.premiumhelper.PremiumHelper
import permissions.PermissionHelper
import app.events.ProjectionResultHandler
import app.premium.StoragePermissionAction
import com.telriro.premiumhelper.ScreenTag
import app.screenshot.Permissions

class ProjectionActivity : AppCompatActivity(), ScreenTag {

	/**
	 * Registered during construction, as the activity-result API requires.
	 */
	val screenCaptureLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
		ProjectionResultHandler(this),
	)

	private val notificationsRequester = Permissions.notificationPermissionRequest(
		this@ProjectionActivity,
		NotificationPermissionAction(
			this@ProjectionActivity,
			1,
		),
	)

	/**
	 * The true flag is the third argument to storagePermissionRequest. StoragePermissionAction
	 * receives this activity and the value 2.
	 */
	private val legacyStorageRequester = Permissions.storagePermissionRequest(
		this@ProjectionActivity,
		StoragePermissionAction(
			this,
			2,
		),
		true,
	)

	override fun onCreate(savedInstanceState: Bundle?) {
		enableEdgeToEdge()
		super.onCreate(savedInstanceState)
		// Zero for both animations makes this screen appear with no transition.
		overridePendingTransition(0, 0)

		val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			PermissionHelper.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)
		else
			PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
		if (hasPermission) {
			startScreenCapture()
		} else {
			// This uses the same version split as the check above, so the requester asked always
			// matches the permission that was missing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				notificationsRequester.request()
			} else {
				legacyStorageRequester.request()
			}
		}
		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				finish()
			}
		})

	}

	fun startScreenCapture() {
		val intent =
			(getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager).createScreenCaptureIntent()
		// ignoreNextAppStart is called before the system consent screen is launched.
		PremiumHelper.getInstance().ignoreNextAppStart()
		screenCaptureLauncher.launch(intent)
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
