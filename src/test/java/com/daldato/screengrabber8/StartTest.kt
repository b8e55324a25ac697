package com.daldato.screengrabber8

import android.os.Looper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.daldato.screengrabber8.activity.MainActivity
import com.daldato.screengrabber8.activity.SplashActivity
import com.daldato.screengrabber8.onboarding.OnboardingActivity
import com.telriro.premiumhelper.ui.splash.PHSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

// Windows show as on a device (Lottie plays only in a shown window), and draw real pixels.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /** Starts the splash and lets its logo animation play out. */
    private fun launchSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val logo = splash.findViewById<LottieAnimationView>(R.id.animatedLogo)
        val deadline = System.nanoTime() + 30_000_000_000L
        while (logo.progress < 1f && System.nanoTime() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        assertEquals("the logo animation played", 1f, logo.progress)
        return splash
    }

    private fun nextScreen(splash: SplashActivity): String {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PHSplashActivity.SPLASH_DURATION_MS))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun firstStartShowsTheIntroThenTheNextStartGoesToTheMainScreen() {
        // A new process: the composition loads on a worker thread, and the listener gives the logo
        // its masked background as the animation starts.
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication())
        val splash = launchSplash()
        assertNotNull(splash.findViewById<android.view.View>(R.id.animatedLogo).background)
        assertEquals(OnboardingActivity::class.java.name, nextScreen(splash))

        val intro = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(intro.findViewById<android.view.View>(R.id.tvTitle).isShown)
        intro.findViewById<android.view.View>(R.id.btnContinue).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)

        // The next start, in the same process, takes the composition from the cache.
        assertEquals(MainActivity::class.java.name, nextScreen(launchSplash()))
    }
}
