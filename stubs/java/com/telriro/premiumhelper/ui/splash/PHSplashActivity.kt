// Stand-in for the premium library's splash screen. It shows the splash layout, lets the app's
// animation run, then opens the intro on the first start and the main screen after that.
package com.telriro.premiumhelper.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class PHSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ph_activity_splash)
        lifecycleScope.launch {
            delay(SPLASH_DURATION_MS)
            val premiumHelper = PremiumHelper.getInstance()
            val appConfig = premiumHelper.configuration.appConfig
            val next = if (premiumHelper.preferences.isOnboardingComplete()) appConfig.mainActivityClass
            else appConfig.introActivityClass
            startActivity(Intent(this@PHSplashActivity, next))
            finish()
        }
    }

    companion object {
        const val SPLASH_DURATION_MS = 3000L
    }
}
