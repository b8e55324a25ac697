package com.daldato.screengrabber8.onboarding

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.telriro.premiumhelper.b_2
import databinding.ActivityOnboardingBinding
import n.g_2
import onboarding.OnboardingAdapter
import onboarding.OnboardingNavigator
import qh.f_2
import rf.p_2
import ui.OnboardingPageTransformer
import util.ActivityHelper

class OnboardingActivity : AppCompatActivity(), p_2, OnboardingNavigator {

    val binding: ActivityOnboardingBinding by lazy { ActivityOnboardingBinding.inflate(layoutInflater) }

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun updatePager() {
        // Deferred with post so the page change runs after pending layout work; it smoothly
        // scrolls back to page 0.
        binding.viewPager.post {
            binding.viewPager.setCurrentItem(INITIAL_PAGE, true)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(bundle)

        setContentView(binding.root)

        ActivityHelper.setup(this)

        // ViewPager setup
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.setPageTransformer(OnboardingPageTransformer())
        binding.viewPager.adapter = OnboardingAdapter(this)
        // Swiping is off, so pages change only through code such as updatePager.
        binding.viewPager.isUserInputEnabled = false

        FirebaseAnalytics.getInstance(this)
        jg.a_2.l(b_2.a_2.a().n_3, "intro_step_1", null, 6)

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Fullscreen applies only while the window has focus; losing focus always passes false.
        val fullScreen = if (hasFocus) {
            val paywallFullscreen = jg.d_2.J
            g_2.a(paywallFullscreen, "PH_IS_PAYWALL_FULLSCREEN", b_2.a_2.a().j, paywallFullscreen, "get(...)") as Boolean
        } else false
        f_2.c(this, fullScreen)
    }
}
