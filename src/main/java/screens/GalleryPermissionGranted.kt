package screens

import com.daldato.screengrabber8.activity.GalleryActivity

/**
 * Result of the gallery's storage permission request: a grant loads the screenshots.
 */
class GalleryPermissionGranted(private val activity: GalleryActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            activity.loadImages()
        }
    }
}
