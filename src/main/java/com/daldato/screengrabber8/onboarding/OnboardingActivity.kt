/*
 * Shows onboarding as a ViewPager whose pages come from OnboardingAdapter. Swiping is turned off,
 * so pages change only from code such as updatePager. onCreate sets up the window and pager and
 * logs the first intro step. onWindowFocusChanged hides or shows the system bars according to a
 * remote config flag.
 */
package com.daldato.screengrabber8.onboarding

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.premium.PremiumConfigKeys
import app.screenshot.WindowInsetsHelper
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.telriro.premiumhelper.PremiumHelper
import databinding.ActivityOnboardingBinding
import onboarding.OnboardingAdapter
import onboarding.OnboardingNavigator
import com.telriro.premiumhelper.ScreenTag
import ui.OnboardingPageTransformer

class OnboardingActivity : AppCompatActivity(), ScreenTag, OnboardingNavigator {

    val binding: ActivityOnboardingBinding by lazy { ActivityOnboardingBinding.inflate(layoutInflater) }

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun updatePager() {
        // Posting waits until the pager has handled pending layout, then scrolls back to the first
        // page with animation.
        binding.viewPager.post {
            binding.viewPager.setCurrentItem(INITIAL_PAGE, true)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(bundle)

        setContentView(binding.root)

        WindowInsetsHelper.applyWindowInsets(this)

        // ViewPager setup
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.setPageTransformer(OnboardingPageTransformer())
        binding.viewPager.adapter = OnboardingAdapter(this)
        // Swipes are ignored, so only navigator calls can move between pages.
        binding.viewPager.isUserInputEnabled = false

        FirebaseAnalytics.getInstance(this)
        PremiumHelper.getInstance().analytics.logEvent("intro_step_1")

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing focus always brings the bars back; with focus, the PH_IS_PAYWALL_FULLSCREEN value
        // decides whether they are hidden.
        val fullScreen = if (hasFocus) {
            PremiumHelper.getInstance().configuration.get(PremiumConfigKeys.PH_IS_PAYWALL_FULLSCREEN)
        } else false
        WindowCompat.getInsetsController(window, window.decorView).run {
            if (fullScreen) hide(WindowInsetsCompat.Type.systemBars()) else show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
