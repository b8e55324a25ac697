package com.daldato.screengrabber8

import android.content.Intent
import android.os.Looper
import com.daldato.screengrabber8.activity.MainActivity
import com.daldato.screengrabber8.activity.SplashActivity
import com.daldato.screengrabber8.onboarding.OnboardingActivity
import com.telriro.premiumhelper.ui.splash.PHSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun launchSplash(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PHSplashActivity.SPLASH_DURATION_MS))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstStartShowsTheIntroThenTheNextStartGoesToTheMainScreen() {
        assertEquals(OnboardingActivity::class.java.name, launchSplash().component!!.className)

        val intro = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(intro.findViewById<android.view.View>(R.id.tvTitle).isShown)
        intro.findViewById<android.view.View>(R.id.btnContinue).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)

        assertEquals(MainActivity::class.java.name, launchSplash().component!!.className)
    }
}
