package screens

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.daldato.screengrabber8.activity.GalleryActivity

/**
 * Result of the MediaStore delete request (API 30+): once the user agreed, the selection ends and
 * the list is loaded again without the deleted files.
 */
class DeleteRequestCallback(private val activity: GalleryActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.updateSelectionUi(0)
            activity.loadImages()
        }
    }
}
