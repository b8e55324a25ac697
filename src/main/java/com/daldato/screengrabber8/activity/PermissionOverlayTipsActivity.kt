/*
 * Shows a tips panel for the overlay permission in a full-width window pinned to the top of the
 * screen. It slides in from the top and slides out toward the bottom. onCreate builds the view,
 * sizes the window and posts DelayedFinish on the root view for four seconds later. Touches that
 * start outside the panel and clicks on the decor view can close it before then.
 */
package com.daldato.screengrabber8.activity

import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.daldato.screengrabber8.R
import app.screenshot.ui.DelayedFinish
import app.screenshot.ui.OverlayDismissListener
import app.screenshot.ui.OverlayTipsBindingFactory
import databinding.OverlayTipsBinding
import com.telriro.premiumhelper.ScreenTag
import app.screenshot.WindowInsetsHelper

class PermissionOverlayTipsActivity : AppCompatActivity(), ScreenTag {

	/**
	 * The exit animation is set after super.finish, so it replaces the default one for every path
	 * that closes the screen, including the outside-touch check.
	 */
	override fun finish() {
		super.finish()
		overridePendingTransition(0, R.anim.anim_slide_out_bottom)
	}

	// A touch that starts outside the content closes the screen
	override fun dispatchTouchEvent(event: MotionEvent): Boolean {
		// Only the initial down event is tested, so a gesture that starts inside the panel and
		// then moves out is still delivered normally.
		if (event.action == MotionEvent.ACTION_DOWN) {
			// Bounds are compared in screen coordinates. For example, with the root at (0, 100)
			// and height 200, a touch at rawY 350 lies past 300 and closes the screen.
			val location = IntArray(2)
			binding.root.getLocationOnScreen(location)
			if (event.rawX < location[0] ||
				event.rawX > location[0] + binding.root.width ||
				event.rawY < location[1] ||
				event.rawY > location[1] + binding.root.height
			) {
				finish()
				return true
			}
		}
		return super.dispatchTouchEvent(event)
	}

	/**
	 * The binding is created lazily, and setContentView is its first use.
	 */
	private val binding: OverlayTipsBinding by lazy(OverlayTipsBindingFactory(this))

	override fun onCreate(savedInstanceState: Bundle?) {
		enableEdgeToEdge()
		super.onCreate(savedInstanceState)

		overridePendingTransition(R.anim.anim_slide_in_top, 0)
		setContentView(binding.root)
		WindowInsetsHelper.applyWindowInsets(this)
		// The window wraps its content height and spans the width at the top, so the screen below
		// the panel falls outside the root bounds checked in dispatchTouchEvent.
		window.attributes = window.attributes.apply {
			height = ViewGroup.LayoutParams.WRAP_CONTENT
			width = ViewGroup.LayoutParams.MATCH_PARENT
			gravity = Gravity.TOP
		}
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
		binding.title.text =
			getString(R.string.permission_overlay_title, getString(R.string.app_name))
		binding.root.postDelayed(DelayedFinish(this, 1), 4000L)
		window.decorView.setOnClickListener(OverlayDismissListener(this))
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
