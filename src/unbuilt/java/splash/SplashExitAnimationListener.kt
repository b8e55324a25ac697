/*
 * When the system splash screen exits, this sizes the image to a square matching the splash view's
 * larger side, then animates the text and then the progress bar from 0 to 1. The two animations
 * run as one set. That set reports its end through SplashAnimationEndListener, which receives the
 * splash view provider, and it is bound to the activity lifecycle at ON_STOP.
 */
package splash

import android.animation.AnimatorSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import anim.bindToLifecycle
import anim.createViewAnimator
import kotlin.math.max

class SplashExitAnimationListener(private val splashViews: SplashViews) : SplashScreen.OnExitAnimationListener {

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        // For a 1080×1920 view this yields 1920; a view that is not laid out yet reports 0 for
        // both sides, so takeIf turns the size into null and the image keeps its layout params.
        val size = splashScreenViewProvider.view
            .let { max(it.width, it.height) }.takeIf { it > 0 }

        // Match the image to the splash view's larger side when that size is known
        if (size != null) {
            splashViews.imageView.updateLayoutParams {
                width = size
                height = size
            }
        }

        val textAnimator =
            createViewAnimator(splashViews.textView, 0f, 1f).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
        }

        val progressAnimator =
            createViewAnimator(splashViews.progressBar, 0f, 1f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }

        // In sequence the text runs for 500 ms and then the progress bar for 300 ms, 800 ms in
        // total before the end listener fires.
        AnimatorSet().let { animatorSet ->
            animatorSet.playSequentially(textAnimator, progressAnimator)
            animatorSet.addListener(SplashViews.SplashAnimationEndListener(splashScreenViewProvider, splashViews))
            bindToLifecycle(animatorSet, splashViews.activity.lifecycle, Lifecycle.Event.ON_STOP)
            // Starting comes last, so the end listener and the lifecycle binding are in place
            // before any frame runs.
            animatorSet.start()
        }
    }
}
