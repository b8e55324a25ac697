/*
 * Robolectric tests of the screenshot preview. Each test writes a real PNG into the external
 * screenshots folder, registers it in a fake media provider and opens the preview with its path in
 * EXTRA_PATH. They check the title and image, sharing through FileProvider, both delete routes,
 * the up button and the happy moment's rate dialog. setUp installs the fake provider and clears
 * FileProvider's cached roots before any file is made.
 */
package com.daldato.screengrabber8

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import app.ratebar.RateBarDialog
import app.screenshot.ui.DeleteConfirmListener
import com.daldato.screengrabber8.activity.PreviewActivity
import com.daldato.screengrabber8.gallery.FakeMediaStore
import com.telriro.premiumhelper.PremiumHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {

    @Before
    fun setUp() {
        // Registering FakeMediaStore under the media authority sends content resolver calls for
        // media URIs, such as the insert in screenshot, to it.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        // FileProvider keeps its roots per authority for the process; each test has its own storage folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    private fun screenshot(): File {
        val folder = File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots").apply { mkdirs() }
        val file = File(folder, "screengrab-20261216-120000.png")
        // A 9 by 16 bitmap gives a small real PNG that decodes to a drawable; PNG compression
        // ignores the quality value of 100.
        file.outputStream().use { Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The _data column ties the media row to the file's path, so code that looks the file up
        // by path can find it.
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply { put("_data", file.path) })
        return file
    }

    private fun open(path: String?) = Robolectric.buildActivity(
        PreviewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PreviewActivity::class.java).putExtra("EXTRA_PATH", path),
    ).setup().get()

    private fun imageOf(activity: PreviewActivity) = activity.findViewById<android.widget.ImageView>(R.id.image).drawable

    @Test
    fun showsTheImageWithItsNameAsTitle() {
        val file = screenshot()
        val activity = open(file.path)
        assertEquals(file.name, activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertNotNull(imageOf(activity))

        // A path to a file that does not exist must leave the image view without a drawable rather
        // than crash.
        assertNull(imageOf(open(File(file.parentFile, "missing.png").path)))
    }

    @Test
    fun shareSendsTheFileThroughTheProvider() {
        val activity = open(screenshot().path)
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The expected URI joins the provider authority, the root name screenshots and the file
        // name.
        assertEquals("content://com.daldato.screengrabber8.provider/screenshots/screengrab-20261216-120000.png",
            send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())

        // Without a path there is nothing to share.
        val withoutPath = open(null)
        shadowOf(withoutPath).clickMenuItem(R.id.menu_share)
        assertNull(shadowOf(withoutPath).nextStartedActivity)
    }

    @Test
    fun deleteAsksTheSystemAndClosesOnItsConsent() {
        val activity = open(screenshot().path)
        shadowOf(activity).clickMenuItem(R.id.menu_delete)
        // Delete must launch an IntentSender request and keep the activity open; dispatching
        // RESULT_OK to that request's code plays the user's consent and must finish it.
        val request = shadowOf(activity).lastIntentSenderRequest
        assertNotNull("the MediaStore delete request is launched", request)
        assertFalse(activity.isFinishing)
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deleteConfirmedBelowApi30RemovesTheFileAndCloses() {
        val file = screenshot()
        val activity = open(file.path)
        // The listener is called directly with a null dialog, as the confirmation's OK would call
        // it; it must delete the file and finish.
        DeleteConfirmListener(activity, file.path).onClick(null, 0)
        assertFalse(file.exists())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun upCloses() {
        val activity = open(screenshot().path)
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun happyMomentShowsTheRateDialogOnce() {
        val activity = open(screenshot().path)
        // The happy moment must be armed as soon as the preview opens; two seconds of looper time
        // let it fire, adding exactly one RateBarDialog and clearing running.
        assertTrue(PremiumHelper.getInstance().happyMoment.running.get())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is RateBarDialog })
        assertFalse(PremiumHelper.getInstance().happyMoment.running.get())
    }
}
