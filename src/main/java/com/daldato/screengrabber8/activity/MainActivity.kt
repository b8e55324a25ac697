/*
 * Main screen with a button that starts or stops the screenshot service, four preference switches,
 * and a menu for settings, the gallery and remove-ads. The button's look first comes from
 * ScreenshotService.isRunning and is then kept current by local broadcasts that
 * serviceStateReceiver passes to updateRecordingButton. The receiver is registered in onCreate and
 * unregistered in onDestroy. When pendingOverlayCheck is set, onResume waits, runs
 * OverlayRecheckTask.check, and on success calls launchNextScreen. That method opens
 * ProjectionActivity if overlays are allowed, or otherwise PermissionsActivity.
 */
package com.daldato.screengrabber8.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.daldato.screengrabber8.R
import com.daldato.screengrabber8.service.ScreenshotService
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity
import com.telriro.premiumhelper.ui.settings.SettingsExtras
import databinding.ActivityMainBinding
import kotlinx.coroutines.launch
import screens.ClickHandler
import app.screenshot.ui.InstagramModeListener
import app.screenshot.ui.MainBackCallback
import app.screenshot.ui.NotificationToggleListener
import app.screenshot.ui.PopupPreferenceListener
import app.screenshot.ui.SavePngCheckListener
import app.screenshot.WindowInsetsHelper
import app.screenshot.AppPreferences.getPreferences
import java.io.File

class MainActivity : AppCompatActivity() {


    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Maps the two service-state actions to the button state. Any other action is ignored.
     */
    private val serviceStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "EVENT_SERVICE_STATE_STARTED" -> updateRecordingButton(true)
                "EVENT_SERVICE_STATE_STOPPED" -> updateRecordingButton(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        WindowInsetsHelper.applyWindowInsets(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                MainBackCallback(this)
            )
        } else {
            // Below API 33, back simply finishes. API 33 and above use MainBackCallback instead.
            onBackPressedDispatcher.addCallback(this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        finish()
                    }
                })
        }

        val filter = IntentFilter().apply {
            addAction("EVENT_SERVICE_STATE_STARTED")
            addAction("EVENT_SERVICE_STATE_STOPPED")
        }

        // LocalBroadcastManager only delivers broadcasts sent within this process. The onDestroy
        // unregister has to pair with this call.
        LocalBroadcastManager.getInstance(this).registerReceiver(serviceStateReceiver, filter)

        // Makes sure the Pictures/Screenshots folder exists on external storage. If the folder
        // already exists, mkdirs returns false, and that result is ignored.
        val dir = File(Environment.getExternalStorageDirectory(), "/Pictures/Screenshots")
        dir.mkdirs()


        // All four switches are set from preferences before their listeners are attached further
        // down. This way the initial isChecked assignments do not trigger the listeners.
        binding.switchPopup.isChecked = getPreferences(this)
            .getBoolean("KEY_SHOW_POPUP", true)

        binding.switchSavePng.isChecked = getPreferences(this)
            .getBoolean("KEY_SAVE_PNG", false)

        binding.switchNotificationMode.isChecked = getPreferences(this)
            .getBoolean("KEY_TOGGLE_NOTIFICATION_MODE", false)

        binding.switchInstagramMode.isChecked = getPreferences(this)
            .getBoolean("KEY_INSTAGRAM_MODE", false)

        binding.switchPopup.setOnCheckedChangeListener(PopupPreferenceListener(this))
        binding.switchSavePng.setOnCheckedChangeListener(SavePngCheckListener(this))
        binding.switchNotificationMode.setOnCheckedChangeListener(NotificationToggleListener(this))
        binding.switchInstagramMode.setOnCheckedChangeListener(InstagramModeListener(this))
        binding.btnStart.setOnClickListener(ClickHandler(this))

        // The initial state comes from ScreenshotService.isRunning. Later changes arrive through
        // serviceStateReceiver.
        updateRecordingButton(ScreenshotService.isRunning)

        // A one-shot flag: it is cleared first, then "main_screen" is logged, so the event is
        // logged once per time the flag is set.
        if (getPreferences(this).getBoolean("KEY_LAND_TO_MAIN_SCREEN", false)) {
            getPreferences(this).edit().putBoolean("KEY_LAND_TO_MAIN_SCREEN", false).apply()
            PremiumHelper.getInstance().analytics.logEvent("main_screen")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // The item is kept in removeAdsMenuItem so that onResume can hide it after a purchase.
        removeAdsMenuItem = menu.findItem(R.id.menu_remove_ads).apply{
            isVisible = !PremiumHelper.getInstance().hasActivePurchase()
        }
        return true
    }


    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceStateReceiver)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_settings -> {
                val settingsExtras = SettingsExtras.Builder().build()
                val intent = Intent(this, PHSettingsActivity::class.java)
                intent.putExtras(settingsExtras.toBundle())
                startActivity(intent)
            }

            R.id.menu_gallery -> {
                startActivity(Intent(this, GalleryActivity::class.java))
            }
            R.id.menu_remove_ads->{
                PremiumHelper.getInstance().showPremiumOffering(this, "remove_ads")
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()

        // The safe call is needed because the menu may not be created yet on the first resume, so
        // removeAdsMenuItem can still be null.
        removeAdsMenuItem?.isVisible = !PremiumHelper.getInstance().hasActivePurchase()

        // The flag is cleared before the coroutine starts, so later resumes do not repeat the
        // check. The coroutine waits 500 ms, then checks, and it is cancelled if the activity is
        // destroyed.
        if (pendingOverlayCheck) {
            pendingOverlayCheck = false
            lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                if (OverlayRecheckTask.check(this@MainActivity)) {
                    launchNextScreen()
                }
            }
        }
    }


    /**
     * With overlay permission, ProjectionActivity opens in a new task with EXTRA_CAPTURE_IMMEDIATE
     * set to false. Without it, PermissionsActivity opens and this activity finishes.
     */
    fun launchNextScreen() {
        if(Settings.canDrawOverlays(this)){
            val intent = Intent(this, ProjectionActivity::class.java)
            intent.putExtra("EXTRA_CAPTURE_IMMEDIATE", false)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            startActivity(intent)
        }
        else{
            startActivity(Intent(this, PermissionsActivity::class.java))
            finish()
        }
    }

    private var removeAdsMenuItem : MenuItem? = null
    /**
     * Running shows the countdown text, the stop label and a red tint. Stopped hides the countdown
     * and shows the start label with the primary tint.
     */
    fun updateRecordingButton(isRunning: Boolean) {
        binding.tvCountDown.visibility = if (isRunning) View.VISIBLE else View.GONE

        if (isRunning) {
            binding.btnStart.setText(R.string.button_stop_screen_recording)
            binding.btnStart.backgroundTintList = ContextCompat.getColorStateList(this, R.color.red)
        } else {
            binding.btnStart.setText(R.string.button_start_screen_recording)
            binding.btnStart.backgroundTintList = ContextCompat.getColorStateList(this, R.color.primary)
        }
    }

    /**
     * Nothing in this class sets this to true. onResume only reads it and clears it.
     */
    var pendingOverlayCheck = false

    companion object {
        const val defaultFlag = 0

    }
}
