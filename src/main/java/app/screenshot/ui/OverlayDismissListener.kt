package app.screenshot.ui

import android.app.Activity
import android.view.View

/** A click on the banner window closes it. */
class OverlayDismissListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
