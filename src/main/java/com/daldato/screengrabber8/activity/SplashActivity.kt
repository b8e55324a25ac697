/*
 * Extends the PremiumHelper splash screen with its own background and a two-stage logo animation.
 * First the logo layout fades in over 500 ms while sliding up 300 px over 1000 ms. When that set
 * ends, a Lottie animation is loaded into the logo view and played, with SplashAnimationListener
 * attached. An exception in either stage is recorded through CrashReporter as a RuntimeException
 * and is not rethrown.
 */
package com.daldato.screengrabber8.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.ui.splash.PHSplashActivity
import app.events.CrashReporter
import app.screenshot.ui.SplashAnimationListener

class SplashActivity : PHSplashActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.splash_bg)
		try {
			// Fade and slide the logo in, then play the Lottie animation
			val logoLayout = findViewById<ViewGroup>(R.id.animatedLogoLayout)
			// Alpha starts at zero so the layout stays invisible before the fade begins.
			logoLayout.alpha = 0f
			val fadeIn = ObjectAnimator.ofFloat(logoLayout, View.ALPHA, 0f, 1f)
			fadeIn.duration = 500L
			// Translation runs from 300 down to 0, so the logo rises into its laid-out position.
			// It lasts twice as long as the fade.
			val slideUp = ObjectAnimator.ofFloat(logoLayout, View.TRANSLATION_Y, 300f, 0f)
			slideUp.duration = 1000L
			AnimatorSet().apply {
				playTogether(fadeIn, slideUp)
				start()
				addListener(object : Animator.AnimatorListener {
					override fun onAnimationCancel(animation: Animator) {}

					// The set ends when its longer animation ends, so this runs about 1000 ms
					// after start.
					override fun onAnimationEnd(animation: Animator) {
						val lottieAnimationView = findViewById<LottieAnimationView>(R.id.animatedLogo)
						val logo = findViewById<ImageView>(R.id.splashIcon)
						try {
							lottieAnimationView.run {
								setAnimation(R.raw.animation_1)
								playAnimation()
								// The listener receives the static icon, the Lottie view and this
								// activity.
								addAnimatorListener(SplashAnimationListener(logo, this, this@SplashActivity))
							}
						} catch (e: Exception) {
							e.run {
								// The new RuntimeException's message carries the original
								// exception's class name and message.
								CrashReporter.getInstance()
									.recordException(
										RuntimeException(
											"${this.javaClass.simpleName}" +
												", message: ${this.message}" +
												",\n${this.printStackTrace()}",
										),
									)
							}
						}
					}

					override fun onAnimationRepeat(animation: Animator) {}

					override fun onAnimationStart(animation: Animator) {}

				})
			}
		} catch (e: Exception) {
			e.run {
				CrashReporter.getInstance()
					.recordException(
						RuntimeException(
							"${this.javaClass.simpleName}" +
								", message: ${this.message}" +
								",\n${this.printStackTrace()}",
						),
					)
			}
		}
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
