/*
 * Rebuilds the gallery list from MediaStore. It first records which adapter items are selected,
 * then queries external images under the Screenshots folder in the saved sort order. Each row
 * whose file still exists becomes a ScreenshotItem. An item comes back selected if its path
 * matches a previously selected one, and every item carries the activity's current selectionMode.
 * The query runs in the caller's context, and only the adapter submit and the empty-view toggle
 * are switched to the main dispatcher.
 */
package app.screenshot.ui

import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.daldato.screengrabber8.activity.GalleryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ScreenshotItem
import java.io.File
import java.util.ArrayList

/**
 * Loads the Screenshots and refreshes the views.
 */
suspend fun GalleryActivity.loadImage() {

    val sharedPrefs = getSharedPreferences("screengrabber", Context.MODE_PRIVATE)
    // The stored value is passed unchanged to the query as its sort order, so it must be a valid
    // ORDER BY expression; the default sorts by title.
    val sortOrder = sharedPrefs.getString("KEY_SORT_ORDER", "title")!!

    // Keep the currently selected items so their selection survives the reload.

    val items = ArrayList<ScreenshotItem>()
    for (item in adapter.currentList) {
        if (item.selected) {
            items.add(item)
        }
    }

    val selection = selectionMode

    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    val screenshotsList = ArrayList<ScreenshotItem>()

    val projection = arrayOf(
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.SIZE,
        MediaStore.Images.ImageColumns.DATE_ADDED
    )
    val dir = Environment.getExternalStorageDirectory().path + "/Pictures/Screenshots"
    // LIKE with a trailing % matches by path prefix, so files in the folder or any of its
    // subfolders qualify; dir is inserted directly into the clause text.
    val whereClause = MediaStore.Images.Media.DATA + " LIKE '" + dir + "%'"
    val cursor = contentResolver.query(collection, projection, whereClause, null, sortOrder)
    if (cursor != null) {
        if (cursor.moveToNext()) {
            do {
                val data =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                val added =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED))
                val size =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))

                try {
                    val file = File(dir)

                    // If the Screenshots folder is absent, only the parent Pictures directory is
                    // created, and only while external storage is mounted.
                    if (!file.exists()) {
                        val picturesDir = File(
                            Environment.getExternalStorageDirectory()
                                .toString() + File.separator + Environment.DIRECTORY_PICTURES
                        )
                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED &&
                            !picturesDir.isDirectory
                        ) {
                            picturesDir.mkdirs()
                        }
                    }
                    if (data != null) {
                        if (data.startsWith(file.path)) {
                            if (File(data).exists()) {
                                val fileName =
                                    File(data).name
                                // DATE_ADDED is in seconds, so this gives milliseconds; for
                                // example, 1,500 becomes 1,500,000.
                                val addedDate = added * 1000
                                var isSelected = false
                                if (items.isNotEmpty()) {
                                    for (selectedItem in items) {
                                        // The scan stops at the first saved item with the same
                                        // path, so isSelected ends true only on a match.
                                        isSelected = selectedItem.path == data
                                        if (isSelected) break
                                    }
                                }

                                val item = ScreenshotItem(
                                    data,
                                    fileName,
                                    addedDate,
                                    size,
                                    isSelected,
                                    selection
                                )
                                screenshotsList.add(item)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure on one row is logged and skipped, and the loop goes on to the next
                    // row.
                    e.printStackTrace()
                }

            } while (cursor.moveToNext())
        }
    }
    cursor?.close()

    withContext(Dispatchers.Main) {
        adapter.submitList(screenshotsList)
        binding.emptyView.visibility = if (screenshotsList.isEmpty()) View.VISIBLE else View.GONE
    }
}
