/*
 * Acts as a gate screen for the overlay permission. If the app may already draw overlays, it
 * starts MainActivity and finishes. Otherwise it shows one button that opens overlay settings and
 * one that continues. Results from the overlay settings screen return through overlayLauncher,
 * which is public so code outside this class can launch it. The storage and notification
 * requesters are created as fields, during construction.
 */
package com.daldato.screengrabber8.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.telriro.premiumhelper.PremiumHelper
import app.screenshot.ui.NotificationSettingsAction
import app.screenshot.ui.OverlayResultCallback
import app.screenshot.ui.PermissionsBindingFactory
import app.screenshot.ui.StorageSettingsAction
import app.screenshot.ui.CloseClick
import app.screenshot.ui.OpenOverlayClick
import databinding.PermissionsBinding
import com.telriro.premiumhelper.ScreenTag
import app.screenshot.Permissions
import app.screenshot.WindowInsetsHelper

class PermissionsActivity : AppCompatActivity(), ScreenTag {

	/**
	 * Registered at construction time, because the activity-result API needs registration before
	 * the activity reaches STARTED.
	 */
	val overlayLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
		OverlayResultCallback(this),
	)

	private val permissionRequester =
		Permissions.storagePermissionRequest(
			this@PermissionsActivity,
			StorageSettingsAction(this, 2),
			false,
		)

	private val settingsRequester =
		Permissions.notificationPermissionRequest(
			this,
			NotificationSettingsAction(this, 4),
		)


	override fun onCreate(savedInstanceState: Bundle?) {
		enableEdgeToEdge()
		super.onCreate(savedInstanceState)

		if (Settings.canDrawOverlays(this)) {
			startActivity(Intent(this, MainActivity::class.java))
			finish()
		}

		setContentView(binding.root)
		supportActionBar?.hide()
		WindowInsetsHelper.applyWindowInsets(this)
		// Back only closes this screen. It does not start MainActivity the way openMainActivity
		// does.
		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				finish()
			}
		})
		binding.openSettingsButton.setOnClickListener(OpenOverlayClick(this))
		binding.continueButton.setOnClickListener(CloseClick(this))
	}


	/**
	 * The binding is built on first access, in setContentView. The factory receives this activity
	 * and the value 2.
	 */
	private val binding: PermissionsBinding by lazy(PermissionsBindingFactory(this, 2))

	companion object {
		const val DEFAULT_VALUE = 0
	}

	/**
	 * PremiumHelper's ignoreNextAppStart() is called before MainActivity is started and this screen closes.
	 */
	fun openMainActivity() {
		PremiumHelper.getInstance().ignoreNextAppStart()
		startActivity(Intent(this@PermissionsActivity, MainActivity::class.java))
		finish()
	}
}
