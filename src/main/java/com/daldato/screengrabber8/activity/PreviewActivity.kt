/*
 * Displays one screenshot file, whose path arrives in the EXTRA_PATH intent extra, with toolbar
 * items to share or delete it. onCreate decodes the image straight from that path and picks a back
 * or close icon from EXTRA_BACK. It also sets the running flag of happyMoment and then runs
 * happyMoment in lifecycleScope. Deletion follows one of two routes by Android version. On Android
 * 11 and newer, a system delete request goes through deleteActivityLauncher. On older versions, a
 * confirmation dialog hands the path to DeleteConfirmListener. Sharing passes the file to a
 * chooser as a FileProvider URI.
 */
package com.daldato.screengrabber8.activity

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.daldato.screengrabber8.R
import com.telriro.premiumhelper.PremiumHelper
import permissions.PermissionHelper
import app.screenshot.ui.DeleteResultCallback
import app.premium.happyMoment
import kotlinx.coroutines.launch
import app.screenshot.ui.BackInvokedHelper
import app.screenshot.ui.DeleteConfirmListener
import app.screenshot.ui.IgnoringDialogClickListener
import app.screenshot.ui.PreviewBindingFactory
import databinding.PreviewBinding
import app.screenshot.ScreenshotFiles
import app.screenshot.WindowInsetsHelper
import java.io.File

class PreviewActivity : AppCompatActivity() {

	/**
	 * Registered as a field so it exists before the activity starts. DeleteResultCallback receives
	 * the outcome of the system delete prompt.
	 */
	private val deleteActivityLauncher =
		registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(),
			DeleteResultCallback(
				this,
			),
		)

	override fun onCreate(savedInstanceState: Bundle?) {
		enableEdgeToEdge()
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		binding.toolbar.run(::setSupportActionBar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		WindowInsetsHelper.applyWindowInsets(this)

		// The path is null when the extra is missing, and every later use checks for that.
		val path: String? = intent.getStringExtra("EXTRA_PATH")

		// EXTRA_BACK set to true shows the standard back arrow, while false or absent shows a
		// close icon. Both reach finish through android.R.id.home.
		if (intent.getBooleanExtra("EXTRA_BACK", false)) {
			supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
		} else {
			supportActionBar?.setHomeAsUpIndicator(R.drawable.baseline_close_24)
		}

		val file: File? = path?.let { File(it) }

		// The title is only the file name, so "/a/b/shot.png" gives "shot.png". With no path, the
		// title is empty.
		binding.toolbar.title = file?.name ?: ""
		if (path != null) {
			try {
				// If createFromPath cannot decode the file, it returns null and the image stays
				// empty. Only thrown exceptions reach the catch.
				binding.image.setImageDrawable(Drawable.createFromPath(path))
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		PremiumHelper.getInstance().run {
			// The flag is set before the coroutine is launched, so it is already true when
			// happyMoment starts. The coroutine is tied to this activity's lifecycle.
			happyMoment.running.set(true)
			lifecycleScope.launch {
				happyMoment(this@run, this@PreviewActivity)
			}
		}
		// Android 13 and newer use the platform back callback with BackInvokedHelper. Older
		// versions use the AndroidX dispatcher and simply finish.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			onBackInvokedDispatcher.registerOnBackInvokedCallback(
				OnBackInvokedDispatcher.PRIORITY_DEFAULT,
				BackInvokedHelper(
					this,
				),
			)
		} else {
			onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					finish()
				}
			})
		}
	}

	private val binding: PreviewBinding by lazy(PreviewBindingFactory(this, 0))

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_preview, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				finish()
			}
			R.id.menu_delete -> {
				val oldFile = intent.getStringExtra("EXTRA_PATH")
				// Deletion needs both a path and WRITE_EXTERNAL_STORAGE as reported by
				// PermissionHelper. Without either, the item does nothing.
				if (oldFile != null && PermissionHelper.hasPermission(
						this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
					)
				) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						// The file path is turned into a MediaStore URI so the system can show its
						// own delete confirmation.
						val oldUri = ScreenshotFiles.getMediaUris(this, listOf(oldFile))
						var intentSenderRequest: IntentSenderRequest? = null
						// If createDeleteRequest throws, the request stays null and nothing is
						// launched.
						try {
							val intentSender =
								MediaStore.createDeleteRequest(contentResolver,
									oldUri,
								).intentSender
							intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()
						} catch (e: Exception) {
							e.printStackTrace()
						}
						if (intentSenderRequest != null) {
							deleteActivityLauncher.launch(intentSenderRequest)
						}
					} else {
						// OK hands the path to DeleteConfirmListener, and cancel uses
						// IgnoringDialogClickListener.
						val builder = AlertDialog.Builder(this)
						builder.setMessage(getString(R.string.message_delete_file))
						builder.setPositiveButton(
							getString(android.R.string.ok),
							DeleteConfirmListener(
								this,
								oldFile,
							),
						)
						builder.setNegativeButton(getString(android.R.string.cancel),
							IgnoringDialogClickListener(),
						)
						val alertDialog = builder.create()
						alertDialog.show()
					}
				}
			}
			R.id.menu_share -> {
				// Without a path there is nothing to share, as with delete.
				val file = File(intent.getStringExtra("EXTRA_PATH") ?: return super.onOptionsItemSelected(item))
				// The authority is the package name plus ".provider". The read grant lets the
				// receiving app open the content URI.
				val shareIntent = Intent(Intent.ACTION_SEND)
				shareIntent.type = "image/*"
				shareIntent.putExtra(
					Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(
						this,
						this.packageName + ".provider",
						file,
					),
				)
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				startActivity(Intent.createChooser(shareIntent,
					getString(R.string.dialog_choose_share_title),
				))
				// Called right after the chooser is started, before this method returns.
				PremiumHelper.getInstance().ignoreNextAppStart()
			}
		}
		// Every branch, including handled ones, returns the superclass result.
		return super.onOptionsItemSelected(item)
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
