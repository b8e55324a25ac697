package screens

import android.content.DialogInterface
import app.screenshot.ScreenshotFiles
import com.daldato.screengrabber8.activity.GalleryActivity
import model.ScreenshotItem
import java.io.File

/**
 * OK of the delete confirmation below API 30: deletes the selected files and their media rows,
 * ends the selection and loads the list again.
 */
class DeleteFilesClickListener(
    private val activity: GalleryActivity,
    private val selected: List<ScreenshotItem>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        for (item in selected) {
            ScreenshotFiles.deleteFile(activity, File(item.path))
        }
        activity.updateSelectionUi(0)
        activity.loadImages()
    }
}
