/*
 * Shows screenshot images in a three-column grid and lets the user select, delete, share and
 * re-sort them. Images load through loadImages, which first checks the storage permission and
 * either starts a PermissionRequester request or runs the loadImage extension in lifecycleScope.
 * Selection lives in two places that must stay in step: the selected and selectionMode flags
 * copied into each adapter item, and the activity's selectionMode field, which updateSelectionUi
 * sets together with the toolbar title, up icon and menu visibility. Deletion uses
 * MediaStore.createDeleteRequest on API 30 and above, and an in-app confirmation dialog below
 * that.
 */
package com.daldato.screengrabber8.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import callbacks.PermanentlyDeniedCallback
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.PremiumHelper
import databinding.ActivityGalleryBinding
import kotlinx.coroutines.launch
import app.premium.ActionCallback
import com.telriro.premiumhelper.PermissionRequester
import permissions.PermissionHelper
import screens.DeleteFilesClickListener
import screens.DeleteRequestCallback
import app.screenshot.ui.GalleryAdapter
import screens.GalleryBackCallback
import app.screenshot.ui.loadImage
import screens.GalleryPermissionGranted
import app.screenshot.SortOrderListener
import app.screenshot.SortOrderSheet
import app.screenshot.ScreenshotFiles
import app.screenshot.StoragePermissionDenied
import app.screenshot.StoragePermissionRationale
import app.screenshot.WindowInsetsHelper
import java.io.File
import java.util.ArrayList

class GalleryActivity: AppCompatActivity() , SortOrderListener {

    /**
     * Any sort change reloads the whole list. The order argument is not read here, so the reload
     * is the only reaction.
     */
    override fun onSortOrderChanged(order: String) {
        loadImages()
    }


    /**
     * Becomes true once a permission request has started, and onResume then skips loadImages. This
     * stops the return from the permission dialog from running another request. Nothing in this
     * class sets it back to false.
     */
    private var storagePermissionRequested = false
    /**
     * The granted, denied and rationale callbacks all share one GalleryPermissionGranted instance,
     * so each outcome is built around the same follow-up action.
     */
    private val permissionHelper =
        PermissionRequester(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")).apply {
            val onGranted = GalleryPermissionGranted(this@GalleryActivity)
            grantedCallback = ActionCallback(onGranted, 2)
            deniedCallback = StoragePermissionDenied(this@GalleryActivity, onGranted, true)
            permanentlyDeniedCallback = PermanentlyDeniedCallback(1)
            rationaleCallback = StoragePermissionRationale(this@GalleryActivity, onGranted, true)
        }
    /**
     * True while at least one item is selected. Only updateSelectionUi sets it, and the pre-API-33
     * back callback reads it.
     */
    var selectionMode = false
    /**
     * Registered as a field initializer, so it exists before the activity starts, which the
     * Activity Result API requires. DeleteRequestCallback receives the outcome of the system
     * delete dialog.
     */
    private val deleteRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        DeleteRequestCallback(this)
    )


    val binding by lazy { ActivityGalleryBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and WindowInsetsHelper later pads the
        // views so content does not sit under the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        WindowInsetsHelper.applyWindowInsets(this)

        binding.recycler.layoutManager = GridLayoutManager(this, 3)
        binding.recycler.adapter = adapter

        // On API 33 and above, predictive back goes through GalleryBackCallback. Older versions
        // use the inline callback below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                GalleryBackCallback(this)
            )
        } else {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                    // In selection mode, back clears the selection and keeps the callback enabled
                    // so that the next press comes here again. Otherwise the activity finishes and
                    // the callback is disabled.
                    isEnabled = if (selectionMode) {
                        updateSelectionUi(0)
                        deselectAll()
                        true
                    } else {
                        finish()
                        false
                        }
                    }
                }
            )
        }
    }

    /**
     * Like the other properties, this is created during construction, so it already exists when
     * onCreate attaches it to the recycler.
     */
    @JvmField val adapter = GalleryAdapter(this)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_gallery, menu)
        return true
    }

    /**
     * Every branch falls through to super, and its result is what gets returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select_all -> {
                // Each item is copied with both flags set. The list size does not change, so
                // reading currentList right after submitList gives the correct count, for example
                // 12 items give the title for 12 selected.
                adapter.submitList(adapter.currentList.map { it.copy(selected = true, selectionMode = true) })
                updateSelectionUi(adapter.currentList.size)
            }

            R.id.menu_deselect_all -> {
                deselectAll()
            }

            R.id.menu_delete -> {
                val selected = adapter.currentList.filter { it.selected }

                // On API 30 and above, the file paths are turned into MediaStore URIs, and the
                // system shows its own delete confirmation. Its result goes to
                // DeleteRequestCallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val uris = ScreenshotFiles.getMediaUris(
                        this,
                        selected.map { it.path }
                    )

                    // If building the request throws, request is null and nothing is launched, so
                    // the user sees no dialog.
                    val request = try {
                        IntentSenderRequest.Builder(
                            MediaStore.createDeleteRequest(contentResolver, uris).intentSender
                        ).build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    request?.let { deleteRequestLauncher.launch(it) }
                }
                else{
                    // Below API 30 the app asks for confirmation itself. The selected list
                    // captured above is passed to DeleteFilesClickListener, which acts on it when
                    // OK is tapped.
                    androidx.appcompat.app.AlertDialog.Builder(this).apply {

                        setMessage(getString(R.string.message_delete_files))
                        setPositiveButton(
                            getString(android.R.string.ok),
                            DeleteFilesClickListener(this@GalleryActivity, selected)
                        )
                        setNegativeButton(getString(android.R.string.cancel)){ _, _ -> }

                        create().show()
                    }
                }
            }

            R.id.menu_share -> {
                shareSelectedImages()
            }
            R.id.menu_sort_by->{
                // The sheet is added as a fragment with an empty tag and no container view.
                val dialog = SortOrderSheet()
                supportFragmentManager.beginTransaction().add(dialog, "").commit()
            }
            // Up is sent to onBackPressedDispatcher. Below API 33 this reaches the callback
            // registered in onCreate, so in selection mode Up clears the selection instead of
            // leaving the screen.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The list reloads on every resume unless a permission request has already been started.
     */
    override fun onResume() {
        super.onResume()

        if (!storagePermissionRequested) {
            loadImages()
        }
    }

    fun loadImages() {
        // Without the permission, the request is started and the method returns early, so no
        // loading happens in that call.
        if (!PermissionHelper.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            storagePermissionRequested = true
            permissionHelper.request()
            return
        }

        // loadImage runs in lifecycleScope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            loadImage()
        }
    }



    /**
     * Clears both flags on every item and resets the toolbar to its non-selection state.
     */
    fun deselectAll(){
        val newList = adapter.currentList.map { it.copy(selected = false, selectionMode = false) }
        adapter.submitList(newList)
        updateSelectionUi(0)
    }

    /**
     * For example, a count of 3 turns selection mode on: the title shows the selected-count string
     * with 3, the up icon becomes a close icon, Sort is hidden and Delete, Deselect and Share are
     * shown. A count of 0 reverses all of this.
     */
    fun updateSelectionUi(selectedCount: Int) {
        selectionMode = selectedCount > 0
        val drawableId = if (selectionMode) R.drawable.baseline_close_24
        else R.drawable.abc_ic_ab_back_material  // generic back arrow
        supportActionBar?.setHomeAsUpIndicator(drawableId)
        if (selectionMode) {
            supportActionBar?.title = getString(
                R.string.screen_gallery_selected,
                selectedCount
            )

            supportActionBar?.setHomeAsUpIndicator(R.drawable.baseline_close_24)

        } else {
            supportActionBar?.title = getString(R.string.screen_gallery)

            supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }

        val unselectItem = binding.toolbar.menu.findItem(R.id.menu_deselect_all)
        val delItem = binding.toolbar.menu.findItem(R.id.menu_delete)
        val sortByItem = binding.toolbar.menu.findItem(R.id.menu_sort_by)
        val shareItem = binding.toolbar.menu.findItem(R.id.menu_share)

        sortByItem.isVisible = !selectionMode
        delItem.isVisible = selectionMode
        unselectItem.isVisible = selectionMode
        shareItem.isVisible  = selectionMode
    }

    private fun shareSelectedImages() {
        val selected = adapter.currentList
            .filter { it.selected }
        // Each path is wrapped in a content URI from FileProvider. The authority
        // "$packageName.provider" has to match a provider declared for this package, or
        // getUriForFile throws.
        val uris = ArrayList(selected.map { item ->
            FileProvider.getUriForFile(
                this,
                "$packageName.provider",
                File(item.path)          // convert String path → File → Uri
            )
        })
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "image/*"
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
            // Read access to the URIs is granted to whichever app the user picks in the chooser.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.dialog_choose_share_title)))
        PremiumHelper.getInstance().ignoreNextAppStart()
    }

    companion object {
        const val defaultFlag = 0

    }
}
