package app.screenshot.ui

import android.content.DialogInterface
import com.daldato.screengrabber8.activity.ProjectionActivity

/** Cancel of the screen-recording retry dialog: no capture, the screen closes. */
class DialogNegativeAction(private val activity: ProjectionActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
