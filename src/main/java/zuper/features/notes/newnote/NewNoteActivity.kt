/*
 * Composes a note for a job or a customer: free text plus either one file (video, audio or
 * document) or a grid of images, a public or private visibility, and the latest device location.
 * Launch extras set the context in setupView. Attachment actions open camera, recorder, scanner
 * and editor screens, and their results come back through onActivityResult. From there a single
 * file goes to attachFile, and images go to addImage or updateImages, each of which checks the
 * company size limit first. The state they share is attachmentType, attachmentPath,
 * isTempAttachment and selectedImages. deleteUnsavedFiles uses that state to remove files this
 * screen created, both on discard and after a successful upload. Recreation is survived by pairing
 * onSaveInstanceState with onRestoreInstanceState, and upload status from the view model drives a
 * blocking loading dialog and closes the screen on success.
 */
package zuper.features.notes.newnote

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.location.Location
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.image3.SelectedImageAttachment
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.scanlibrary.ScanActivity
import app.config2.ConfigManager
import view.binding.viewBinding
import app.helpers.FileUtils
import app.helpers.AppUtils
import helpers.AudioRecordListener
import app.helpers.PermissionUtils
import location.LocationListener
import location.LocationTracker
import logging.Logger
import notecomponents.AddImageBottomSheet
import app.notes.AudioRecordFragment
import app.notes.NewNoteViewModel
import app.notes.NotesPhotoAdapter
import app.media.MediaItem
import components.SelectedImagesExtractor
import pickerutils.MediaUtils
import policy.compressImage
import policy.maxAttachmentSize
import policy.maxAttachmentSizeBytes
import app.prefs.PreferencesHelper
import resource.ResourceStatus
import services.AppServices
import app.chat.BottomSheetType
import app.chat.ChooserOption
import app.chat.ImageChooserListener
import app.chat.ImageChooserSheet
import ui.withAction
import zuper.features.notes.R
import zuper.features.notes.databinding.ActivityNewNoteBinding
import zuper.features.notes.videoplayer.VideoPlayerActivity
import zuper.features.shared.camera.VideoRecordActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import zuper.features.shared.imageviewer.LargeImageViewerActivity
import zuper.features.shared.imageviewer.SharedImageViewerActivity
import java.io.File
import java.io.IOException
import javax.inject.Inject
import core.R as CoreR

/**
 * Implements the listener interfaces itself, so audio recording, attachment-source choices, photo
 * grid events and location fixes all call back into this activity and act on its fields directly.
 */
class NewNoteActivity : BaseActivity(R.layout.activity_new_note),
	View.OnClickListener,
	AudioRecordListener,
	ImageChooserListener,
	NotesPhotoAdapter.NotesImageListener,
	LocationListener {
	//region Fields
	private val binding by viewBinding(ActivityNewNoteBinding::bind)

	/**
	 * viewModel is built lazily from this factory, so the factory must already be injected when
	 * observeViewModel first reads viewModel during onCreate.
	 */
	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory
	private val viewModel: NewNoteViewModel by viewModels { viewModelFactory }

	@Inject
	lateinit var prefs: PreferencesHelper

	@Inject
	lateinit var configManager: ConfigManager

	@Inject
	lateinit var appServices: AppServices
	/**
	 * Built lazily and not cancelable, so the user cannot dismiss it during an upload; both the
	 * loading flag and the upload status show and dismiss this one dialog.
	 */
	private val loadingDialog by lazy {
		LoadingDialog.Builder(this).setCancelable(false).setTitle(R.string.loading_title)
			.setMessage(R.string.loading_message).setProgress(true, 0).build()
	}
	override fun getScreenName() = "NEW_NOTE"
	private var customerName: String? = null
	private var imageFile: File? = null
	/**
	 * True only for the "JOB" type; it decides whether switching visibility also hides or shows
	 * the notify-others checkbox.
	 */
	private var isJobType = false
	private var noteType: String? = null
	/**
	 * Holds one of the ATTACHMENT_TYPE_* constants; NONE means a text-only note, and MULTI_IMAGE
	 * means the images live in selectedImages rather than in attachmentPath.
	 */
	private var attachmentType = ATTACHMENT_TYPE_NONE
	private var attachmentPath: String? = null
	/**
	 * True when this screen created the attachment file (recorded audio or video), which lets
	 * deleteUnsavedFiles delete it; files picked by the user stay false and are never deleted.
	 */
	private var isTempAttachment = false
	/**
	 * Set just before the camera is launched so the capture result can find the photo, and saved
	 * in instance state because the activity may be recreated while the camera is open.
	 */
	private var currentImageUri: Uri? = null
	private var mediaPlayer: MediaPlayer? = null
	/**
	 * The requested playback state; when the player is still preparing, its prepared listener
	 * reads this flag to decide whether to start.
	 */
	private var isAudioPlaying = false
	private var isPrivate = false
	private var currentImageFilePath: String? = null
	private var mostRecentLocation: Location? = null
	/**
	 * Stays -1 when the note is not for a job or the extra is missing.
	 */
	private var workOrderNumber = -1
	/**
	 * The same list instance is handed to notesAdapter in setupView, so it must be mutated in
	 * place and followed by a notify call; only entries with fromGallery false are files owned by
	 * this screen.
	 */
	private var selectedImages: ArrayList<SelectedImageAttachment> = arrayListOf()
	/**
	 * Index of the grid image currently open in the image editor, or -1 so that the next editor
	 * result is appended instead of replacing an entry.
	 */
	private var editPosition: Int = -1
	private lateinit var notesAdapter: NotesPhotoAdapter
	private lateinit var locationTracker: LocationTracker
	//endregion
	private lateinit var visibilityOptionsMenu: PopupMenu
	private var jobUid: String? = null
	private var customerUid: String? = null
	//region Functions
	override fun onBackPressed() {
		if (attachmentType == ATTACHMENT_TYPE_NONE && binding.noteText.text.toString()
				.isBlank()
		) {
			deleteUnsavedFiles()
			super.onBackPressed()
		} else {
			MaterialAlertDialogBuilder(
				this
			)
				.setTitle(R.string.discard_title)
				.setMessage(R.string.discard_message)
				.setPositiveButton(R.string.action_discard) { di, i -> onDiscardConfirmed(di, i) }
				.setNegativeButton(R.string.action_cancel) { di, i -> onDiscardCancelled(di, i) }
				.show()
		}
	}

	/**
	 * Deletes the unsaved files and closes the activity
	 */
	private fun onDiscardConfirmed(di: DialogInterface, i: Int) {
		deleteUnsavedFiles()
		// Calls the superclass directly, skipping this class's override, so the discard dialog is
		// not shown a second time.
		super.onBackPressed()
	}

	private fun onDiscardCancelled(di: DialogInterface, i: Int) {
	}

	/**
	 * Dispatches by view id; the buttons are registered in setClickListeners, and the play button
	 * is registered only once audio exists, in setupAudioControls.
	 */
	override fun onClick(view: View) {
		when (view.id) {
			R.id.addImageButton -> {
				showImageSourceSheet()


			}
			R.id.addAudioButton -> {
				recordAudio()

			}
			R.id.recordVideoButton -> {
				// Job notes go through the camera permission check and a video chooser sheet;
				// every other context starts the recorder directly.
				if (intent.getStringExtra("TYPE") == "JOB") {
					showPermissionDialogForVideo()
				} else {
					recordVideo()
				}
			}
			R.id.addDocumentButton -> {

				pickDocument()
			}
			R.id.playButton -> {
				setAudioPlaying(!isAudioPlaying)

			}
			R.id.scanButton -> {

				scanDocument()
			}
			R.id.openAttachmentButton -> {

				openAttachment()
			}
			R.id.removeAttachmentButton -> {
				clearAttachment()
			}
			R.id.visibilityButton -> {

				showVisibilityMenu()
			}
		}
	}

	/**
	 * The tracker must exist before onStart attaches the listener and onResume requests a fix, and
	 * setupView must run before anything reads binding or the adapter.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		locationTracker = LocationTracker(applicationContext)
		setupView()
		locationTracker.requestLocation()

	}

	private fun onJobNoteSave(attachmentType: String) {
	}

	private fun onNoteSave(attachmentType: String) {
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_save, menu)
		return true
	}

	/**
	 * Clearing the field after release means later code sees no player instead of a released one.
	 */
	override fun onDestroy() {
		super.onDestroy()
		mediaPlayer?.release()
		mediaPlayer = null
	}

	/**
	 * On click listener for save note
	 */

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressed()
		} else if (item.itemId == R.id.action_save) {
			// Converts the numeric type to the string the save routines take; both single and
			// multi image map to "IMAGE", and NONE falls through to "TEXT".
			val attachmentTypeString = when (attachmentType) {
				ATTACHMENT_TYPE_IMAGE -> "IMAGE"
				ATTACHMENT_TYPE_VIDEO -> "VIDEO"
				ATTACHMENT_TYPE_AUDIO -> "AUDIO"
				ATTACHMENT_TYPE_DOCUMENT -> "DOCUMENT"
				ATTACHMENT_TYPE_MULTI_IMAGE -> "IMAGE"
				else -> "TEXT"
			}
			// The NOTE_TYPE extra read in setupView chooses between the job and the general save
			// routine.
			if (noteType == "JOB_NOTE") {
				onJobNoteSave(attachmentTypeString)
			} else {
				onNoteSave(attachmentTypeString)
			}


		}
		// Always returns the superclass result, including for items handled above.
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Handles the result of the microphone and camera permission requests
	 */

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)

		// Only the first result is read; every request made by this class asks for exactly one
		// permission. Empty results, as when the prompt is interrupted, show nothing at all.
		val isPermissionGranted =
			grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

		if (requestCode == RECORD_AUDIO_PERMISSION_REQUEST_CODE) {
			if (grantResults.isNotEmpty()) {
				if (isPermissionGranted) {
					// Raises the snackbar text's line limit to 5 so that longer messages are not
					// cut off; the same adjustment recurs in every snackbar below.
					Snackbar.make(binding.root, getString(R.string.audio_permission_granted), Snackbar.LENGTH_SHORT).apply {
						val textView =
							view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
						textView?.maxLines = 5
					}.show()
				} else {
					// Check if we are in a state where the user has denied the permission and
					// selected Don't ask again
					if (!ActivityCompat.shouldShowRequestPermissionRationale(
							this, permissions[0]
						)
					) {
						// Only the app settings page can grant the permission now, so the dialog
						// sends the user there.
						showPermissionDialog(getString(R.string.note_permission_audio), getString(R.string.note_cancel_message_audio))
					} else {
						// The permission can still be requested on the next tap, so only an
						// error-tinted snackbar is shown.
						Snackbar.make(
							binding.root,
							getString(R.string.note_cancel_message_audio),
							Snackbar.LENGTH_LONG
						).apply {
							setBackgroundTint(binding.root.resources.getColor(CoreR.color.snackbar_error))
							setActionTextColor(binding.root.resources.getColor(CoreR.color.snackbar_error_action))
							val textView =
								view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
							textView?.maxLines = 5
						}.show()
					}
				}
			}

		} else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
			if (grantResults.isNotEmpty()) {
				if (isPermissionGranted) {
					Snackbar.make(binding.root, getString(R.string.camera_permission_granted), Snackbar.LENGTH_SHORT).apply {
						val textView =
							view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
						textView?.maxLines = 5
					}.show()
				} else {
					// Check if we are in a state where the user has denied the permission and
					// selected Don't ask again
					if (!ActivityCompat.shouldShowRequestPermissionRationale(
							this, permissions[0]
						)
					) {
						showPermissionDialog(getString(R.string.storage_access_permission), getString(R.string.note_cancel_message))
					} else {
						Snackbar.make(binding.root, getString(R.string.note_cancel_message), Snackbar.LENGTH_LONG)
							.apply {
								setBackgroundTint(binding.root.resources.getColor(CoreR.color.snackbar_error))
								setActionTextColor(binding.root.resources.getColor(CoreR.color.snackbar_error_action))
								val textView =
									view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
								textView?.maxLines = 5
							}
							.show()
					}
				}
			}
		}
	}

	/**
	 * Asks the user to grant the permission from the app settings
	 *
	 * @param message      Message of the dialog
	 * @param snackMessage Snackbar message to show when the user cancels
	 */
	private fun showPermissionDialog(message: String, snackMessage: String) {
		MaterialAlertDialogBuilder(this)
			.setTitle(R.string.permission_required)
			.setMessage(message)
			.setPositiveButton(R.string.settings) { _, _ ->
				val settingsIntent = Intent()
				// This action string opens the platform's application details settings, and the
				// package URI selects this app's page.
				settingsIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
				settingsIntent.data = Uri.fromParts("package", packageName, null)
				startActivity(settingsIntent)
			}
			.setNegativeButton(R.string.action_cancel) { _, _ ->
				Snackbar.make(binding.root, snackMessage, Snackbar.LENGTH_SHORT).apply {
					val textView =
						view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
					textView?.maxLines = 5
				}.show()
			}
			.show()
	}

	/**
	 * When system recreates the activity, setup all the data again
	 */

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		// Runs after onCreate, so the values restored here overwrite the defaults that setupView
		// applied.
		super.onRestoreInstanceState(savedInstanceState)
		currentImageUri = savedInstanceState.getParcelable(STATE_CURRENT_IMAGE_URI)
		currentImageFilePath = savedInstanceState.getString(STATE_CURRENT_IMAGE_FILE_PATH)
		val selectedImagesState: ArrayList<SelectedImageAttachment>? =
			savedInstanceState.getParcelableArrayList(STATE_SELECTED_IMAGES)

		if (selectedImagesState != null) {
			// Adds into the existing list instead of replacing it, because notesAdapter keeps a
			// reference to this exact instance.
			selectedImages.addAll(selectedImagesState)
		}
		isPrivate = savedInstanceState.getBoolean(STATE_IS_PRIVATE, false)
		binding.checkNotifyOthers.isChecked = savedInstanceState.getBoolean(STATE_NOTIFY_OTHERS, false)
		editPosition = savedInstanceState.getInt(STATE_CURRENT_EDIT_POSITION, -1)
		mostRecentLocation = savedInstanceState.getParcelable(STATE_MOST_RECENT_LOCATION)
		// Re-applies visibility to rebuild the icon and text; for a private job note this also
		// unchecks and hides notify-others, even if it was saved as checked.
		if (isPrivate) setPrivateVisibility() else setPublicVisibility()
		if (selectedImages.size > 0)
			updateImagesVisibility()
		val restoredType = savedInstanceState.getInt(STATE_ATTACHMENT_TYPE, ATTACHMENT_TYPE_NONE)
		val restoredPath = savedInstanceState.getString(STATE_ATTACHMENT_PATH)
		val restoredIsTemp = savedInstanceState.getBoolean(STATE_IS_TEMP_ATTACHMENT, false)
		// Going through attachFile re-runs the size check and rebuilds the preview or player. With
		// no path, as for MULTI_IMAGE, only the type is restored. Playback state is not saved, so
		// restored audio starts paused.
		if (restoredPath != null) attachFile(restoredType, restoredPath, restoredIsTemp)
		else attachmentType = restoredType

	}

	/**
	 * Asks for a fresh fix each time the screen returns, for example after the user grants
	 * location access in settings, but only when permission and location services are both on.
	 */
	override fun onResume() {
		super.onResume()
		if (PermissionUtils.hasPermission(
				this,
				Manifest.permission.ACCESS_FINE_LOCATION
			) && AppUtils.isLocationEnabled(applicationContext)
		) locationTracker.requestLocation()
	}

	/**
	 * Use to save user data before destroying the activity for system to use if any
	 */

	override fun onSaveInstanceState(outState: Bundle) {
		// Each key written here is read back in onRestoreInstanceState; a new piece of state needs
		// both a put and a get.
		super.onSaveInstanceState(outState)
		outState.putParcelable(STATE_CURRENT_IMAGE_URI, currentImageUri)
		outState.putString(STATE_CURRENT_IMAGE_FILE_PATH, currentImageFilePath)
		outState.putParcelableArrayList(STATE_SELECTED_IMAGES, selectedImages)
		outState.putBoolean(STATE_IS_PRIVATE, isPrivate)
		outState.putBoolean(STATE_NOTIFY_OTHERS, binding.checkNotifyOthers.isChecked)
		outState.putInt(STATE_CURRENT_EDIT_POSITION, editPosition)
		outState.putParcelable(STATE_MOST_RECENT_LOCATION, mostRecentLocation)
		outState.putInt(STATE_ATTACHMENT_TYPE, attachmentType)
		outState.putString(STATE_ATTACHMENT_PATH, attachmentPath)
		outState.putBoolean(STATE_IS_TEMP_ATTACHMENT, isTempAttachment)
	}


	override fun onStart() {
		super.onStart()
		// The listener is attached only between onStart and onStop, so fixes that arrive while the
		// screen is stopped are not delivered here.
		locationTracker.setListener(this)
	}

	override fun onStop() {
		super.onStop()
		locationTracker.clearListener()
	}

	override fun onLocationReceived(location: Location?) {
		// A null fix is ignored and the previous location is kept.
		location?.let { mostRecentLocation = it }
	}

	private fun pickImageFromGallery() {
		if (intent.getStringExtra("TYPE") == "JOB") {
			// Analytics events are sent only for the "JOB" and "CUSTOMER" contexts; any other type
			// sends nothing. The same pattern repeats in the other attachment actions.
			analytics.track("job_new_note_add_attachment") {
				put("type", "IMAGE")
				put("from_gallery", true)
			}
		} else if (intent.getStringExtra("TYPE") == "CUSTOMER") {
			analytics.track("customer_new_note_add_attachment") {
				put("type", "IMAGE")
				put("from_gallery", true)
			}
		}
		// Gallery-picked images become MediaItem entries with id 0 built from their paths, and
		// startLocation counts the images that came from the camera, the scanner or the editor.
		val paths = selectedImages.filter { it.fromGallery }
			.map { MediaItem(0L, MediaUtils.getUri(it.filePath), it.filePath) }
		val startLocation = selectedImages.count { !it.fromGallery }
	}

	override fun onAudioRecorded(path: String) {
		// A recorded clip belongs to this screen, so it is attached as temporary; attachFile still
		// rejects it if it exceeds the size limit.
		attachFile(ATTACHMENT_TYPE_AUDIO, path, true)
	}

	override fun onDeleteImage(position: Int) {
		// Only files this screen created are deleted from storage; gallery files are simply
		// dropped from the list.
		if (!selectedImages[position].fromGallery) {
			FileUtils.delete(selectedImages[position].filePath)
		}
		// The entry is removed before the adapter is told, so that notifyItemRemoved matches the
		// list. Removing the last image makes updateImagesVisibility reset the type to NONE.
		selectedImages.removeAt(position)
		notesAdapter.notifyItemRemoved(position)
		notesAdapter.clearCache()
		updateImagesVisibility()

	}

	/**
	 * Types of actions to take based on options
	 *
	 */

	override fun selectAttachmentSource(type: ChooserOption) {
		// Maps each choice from the chooser sheet to the action that produces that kind of
		// attachment.
		when (type) {
			ChooserOption.TAKE_PICTURE -> {
				takePicture()
			}
			ChooserOption.PICTURE_FROM_GALLERY -> {
				pickImageFromGallery()
			}
			ChooserOption.SCAN -> {
				scanDocument()
			}
			ChooserOption.RECORD_VIDEO -> {
				recordVideo()
			}
			ChooserOption.VIDEO_FROM_GALLERY -> {
				pickVideoFromGallery()
			}
		}
	}

	private fun pickVideoFromGallery() {
		if (intent.getStringExtra("TYPE") == "JOB") {
			analytics.track("job_new_note_add_attachment") {
				put("type", "VIDEO")
				put("from_gallery", true)
			}
		} else if (intent.getStringExtra("TYPE") == "CUSTOMER") {
			analytics.track("customer_new_note_add_attachment") {
				put("type", "VIDEO")
				put("from_gallery", true)
			}
		}
	}

	override fun setupObservers() {
	}

	//endregion
	//region Private
	/**
	 * Setup the view for the activity
	 */
	private fun setupView() {
		setSupportActionBar(binding.toolbar)
		supportActionBar?.title = getString(R.string.title_new_note)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		// This extra decides which save routine runs in onOptionsItemSelected.
		noteType = intent.getStringExtra("NOTE_TYPE")
		// A missing or unknown type leaves both uids null and isJobType false.
		when (intent.getStringExtra("TYPE")) {
			"JOB" -> {
				isJobType = true
				// A "JOB" launch must carry JOB_UID, or the !! throws during onCreate.
				jobUid = intent.getStringExtra("JOB_UID")!!
				workOrderNumber = intent.getIntExtra("WORK_ORDER_NUMBER", -1)
			}
			"CUSTOMER" -> {
				// Customer notes never offer the notify-others checkbox.
				binding.checkNotifyOthers.visibility = View.GONE
				customerUid = intent.getStringExtra("CUSTOMER_UID")!!
				customerName = intent.getStringExtra("CUSTOMER_NAME")
			}
		}
		// Starts from the NONE attachment state so the layout binding and the fields agree before
		// anything is attached.
		setAttachment(attachmentType, null, false)
		binding.attachmentLayout.visibility = View.GONE
		binding.empClassName = prefs.empClassName
		binding.currentViewType = prefs.currentViewType
		binding.companyName = prefs.companyName
		setClickListeners()
		observeViewModel()
		// The compression policy is also passed to the adapter for how it presents the grid
		// photos.
		val compressImage = configManager.getCompanyPolicy().compressImage
		notesAdapter = NotesPhotoAdapter(selectedImages, Glide.with(this), this, compressImage)
		// Shows the selected images in a three-column grid.
		binding.recyclerImages.layoutManager = GridLayoutManager(this, 3)
		binding.recyclerImages.adapter = notesAdapter
	}

	private fun setClickListeners() {
		with(binding) {
			takePhotoButton.setOnClickListener(this@NewNoteActivity)
			recordVideoButton.setOnClickListener(this@NewNoteActivity)
			addAudioButton.setOnClickListener(this@NewNoteActivity)
			addDocumentButton.setOnClickListener(this@NewNoteActivity)
			scanButton.setOnClickListener(this@NewNoteActivity)
			addImageButton.setOnClickListener(this@NewNoteActivity)
			deleteAudioButton.setOnClickListener(this@NewNoteActivity)
			visibilityButton.setOnClickListener(this@NewNoteActivity)
		}
	}

	private fun observeViewModel() {
		with(viewModel) {
			// A null loading value leaves the dialog as it is; see onLoadingChanged.
			loading.observe(this@NewNoteActivity, Observer(::onLoadingChanged))
			uploadStatus.observe(this@NewNoteActivity, Observer { response ->
				when (response.status) {
					ResourceStatus.LOADING -> {
						loadingDialog.show()
					}
					// On success, owned files are deleted before RESULT_OK is returned to the
					// caller.
					ResourceStatus.SUCCESS -> {
						loadingDialog.dismiss()
						deleteUnsavedFiles()
						setResult(Activity.RESULT_OK)
						finish()
					}
					// EMPTY also finishes with RESULT_OK, after a "created" toast, but without
					// calling deleteUnsavedFiles.
					ResourceStatus.EMPTY -> {
						loadingDialog.dismiss()
						Toast.makeText(
							applicationContext,
							getString(R.string.note_created),
							Toast.LENGTH_LONG
						)
							.show()
						setResult(Activity.RESULT_OK)
						finish()
					}
					// Offline and error results keep the screen open with the draft intact, so the
					// user can save again.
					ResourceStatus.OFFLINE_ERROR -> {
						loadingDialog.dismiss()
						Toast.makeText(
							applicationContext,
							getString(R.string.error_offline),
							Toast.LENGTH_SHORT
						)
							.show()
					}
					ResourceStatus.ERROR -> {
						loadingDialog.dismiss()
						Toast.makeText(
							applicationContext,
							getString(R.string.error_generic),
							Toast.LENGTH_SHORT
						)
							.show()
					}
				}
			})
		}
	}

	private fun onLoadingChanged(isLoading: Boolean?) {
		when (isLoading) {
			true -> loadingDialog.show()
			false -> loadingDialog.dismiss()
		}
	}

	private fun updateImagesVisibility() {
		// The image grid and the single-file action buttons are mutually exclusive. An empty list
		// restores the buttons and sets the type to NONE, so back and save then treat the note as
		// text-only.
		if (selectedImages.isNotEmpty()) {
			binding.layoutAttachmentActions.visibility = View.GONE
			binding.textAttachmentTitle.visibility = View.VISIBLE
			binding.recyclerImages.visibility = View.VISIBLE
		} else {
			binding.layoutAttachmentActions.visibility = View.VISIBLE
			binding.textAttachmentTitle.visibility = View.GONE
			binding.recyclerImages.visibility = View.GONE
			attachmentType = ATTACHMENT_TYPE_NONE
		}
	}

	/**
	 * Merges a gallery selection into the list: the new selection replaces earlier gallery picks,
	 * while camera images stay. Example: the list holds A (camera), B and C (gallery), and the
	 * paths are C and D. removeList starts as [B, C]. C already exists, so it is taken out of
	 * removeList, and D is new, so addList becomes [D]. B is then removed and D added, giving [A,
	 * C, D].
	 */
	private fun updateImages(paths: List<String>) {
		val filteredFiles = paths.filter { isFileSizeAllowed(File(it)) }
		// When every picked file is too large, the existing list is left unchanged and only the
		// snackbar below appears.
		if (filteredFiles.isNotEmpty()) {
			attachmentType = ATTACHMENT_TYPE_MULTI_IMAGE
			var listOfImages = selectedImages.map { it.filePath }
			val addList = arrayListOf<String>()
			val removeList =
				selectedImages.filter { it.fromGallery }.map { it.filePath }.toMutableList()

			filteredFiles.forEach {
				if (!listOfImages.contains(it)) addList.add(it) else removeList.remove(it)
			}

			selectedImages.removeAll { removeList.contains(it.filePath) }

			selectedImages.addAll(addList.map { SelectedImageAttachment(it, true) })

			// The add button is hidden once the list holds a fifth image.
			if (selectedImages.size > 4)
				notesAdapter.hideAddButton()

			Logger.log("Updating images after diffing: $selectedImages")
			notesAdapter.notifyDataSetChanged()

			updateImagesVisibility()
		}
		// Every rejected path goes into one indefinite snackbar, with the file names joined by
		// commas next to the policy limit.
		val notCompressedImages = paths.filter { !filteredFiles.contains(it) }
		if (notCompressedImages.isNotEmpty()) {
			val files = notCompressedImages.joinToString(",") {
				File(it).name
			}
			val msg = getString(
				(R.string.files_size_exceeded),
				"${configManager.getCompanyPolicy().maxAttachmentSize} MB",
				files
			)
			Snackbar.make(binding.root, msg, Snackbar.LENGTH_INDEFINITE).apply {
				val textView =
					view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
				textView?.maxLines = 5
				withAction(CoreR.string.dismiss) { dismiss() }
			}.show()
		}
	}

	private fun deleteUnsavedFiles() {
		// Delete the temporal attachment
		if (!attachmentPath.isNullOrBlank() && isTempAttachment)
			AppUtils.deleteFile(attachmentType, attachmentPath)
		//Delete the other files if taken
		selectedImages.filter { !it.fromGallery }.forEach { FileUtils.delete(it.filePath) }
	}

	/**
	 * Updates only the fields and the binding's type; making the preview views visible is left to
	 * updateAttachmentLayout.
	 */
	private fun setAttachment(type: Int, path: String?, isTemp: Boolean) {
		attachmentPath = path
		attachmentType = type
		isTempAttachment = isTemp
		binding.attachmentType = type
	}

	private fun attachFile(type: Int, path: String, isTemp: Boolean) {
		val file = File(path)
		// The size check runs before any state changes, so an oversized file leaves the previous
		// attachment in place.
		if (!isFileSizeAllowed(file)) {
			showFileTooLargeSnackbar(file)
			return
		}

		// Must come before updateAttachmentLayout, which reads attachmentType to decide which
		// preview to show.
		setAttachment(type, path, isTemp)
		binding.layoutAttachmentActions.visibility = View.GONE
		updateAttachmentLayout()
		when (type) {
			ATTACHMENT_TYPE_IMAGE -> {
				showImageAttachment(path)
			}
			ATTACHMENT_TYPE_VIDEO -> {
				showVideoAttachment(path)
			}
			ATTACHMENT_TYPE_AUDIO -> {
				setupAudioPlayer(path)
			}
			ATTACHMENT_TYPE_DOCUMENT -> {
				// For documents, only the label changes; showAudioLabel sets it to the document
				// string.
				showAudioLabel()

			}
		}
	}

	private fun isFileSizeAllowed(file: File): Boolean {
		Logger.log("Attachment: " + file.length() + " max: " + configManager.getCompanyPolicy().maxAttachmentSizeBytes)
		// Compares the size in MB from FileUtils with the policy limit; a file exactly at the
		// limit is allowed.
		return FileUtils.getFileSizeInMb(file) <= configManager.getCompanyPolicy().maxAttachmentSize
	}

	private fun addImage(path: String) {

		val file = File(path)
		if (!isFileSizeAllowed(file)) {
			showFileTooLargeSnackbar(file)
			return
		}

		// Images from the camera, the scanner or the editor are owned by this screen, so they are
		// added with fromGallery false and are deleted on discard.
		attachmentType = ATTACHMENT_TYPE_MULTI_IMAGE
		selectedImages.add(SelectedImageAttachment(path, false))
		if (selectedImages.size > 4) {
			notesAdapter.hideAddButton()
		}
		notesAdapter.notifyDataSetChanged()
		updateImagesVisibility()
	}

	private fun replaceImageAt(path: String, editPosition: Int) {
		// The edited file replaces the entry and is marked as owned. The parameter shadows the
		// field, so the reset below uses this.editPosition so that the next editor result is
		// appended.
		selectedImages[editPosition] = SelectedImageAttachment(path, false)
		this.notesAdapter.replacePhoto(editPosition, selectedImages[editPosition])
		this.editPosition = -1
	}

	private fun clearAttachment() {
		binding.layoutAttachmentActions.visibility = View.VISIBLE
		binding.attachmentLayout.visibility = View.GONE
		// Stops audio that is still playing so the play button returns to its play icon.
		when (attachmentType) {
			ATTACHMENT_TYPE_IMAGE -> binding.attachmentImage.setImageDrawable(null)
			ATTACHMENT_TYPE_AUDIO -> {
				if (isAudioPlaying) {
					isAudioPlaying = false
					mediaPlayer!!.stop()
				}
				binding.playButton.setImageResource(R.drawable.ic_play_black_24dp)
			}
		}

		// Runs while attachmentType and attachmentPath still hold the old values, because
		// deleteUnsavedFiles needs them to find the file.
		deleteUnsavedFiles()
		attachmentType = ATTACHMENT_TYPE_NONE
		attachmentPath = null
		isTempAttachment = false
		binding.attachmentType = attachmentType
	}

	/**
	 * Without camera permission this only asks for it; after a grant the user must tap again,
	 * since the permission callback just shows a snackbar.
	 */
	fun showPermissionDialogForVideo() {
		if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
			val imageChooserSheet = ImageChooserSheet.newInstance(
				BottomSheetType.VideoBottomSheet
			)
			imageChooserSheet.setImageChooserListener(this)
			imageChooserSheet.show(supportFragmentManager, "FILTER_BOTTOM_SHEET_DIALOG")
		} else {
			PermissionUtils.requestPermissions(
				this,
				arrayOf(Manifest.permission.CAMERA),
				CAMERA_PERMISSION_REQUEST_CODE
			)
		}
	}

	/**
	 * Syncs the media player with [isAudioPlaying]; without a player one is prepared first
	 */
	private fun setAudioPlaying(playing: Boolean) {
		isAudioPlaying = playing
		if (mediaPlayer != null) {
			if (isAudioPlaying) {
				mediaPlayer!!.start()
				binding.playButton.setImageResource(R.drawable.ic_pause_black_24dp)
			} else {
				mediaPlayer!!.pause()
				binding.playButton.setImageResource(R.drawable.ic_play_black_24dp)
			}
		} else {
			// With no player yet, initMediaPlayer prepares one asynchronously, and its prepared
			// listener calls back here with true to start playback.
			initMediaPlayer()
		}
	}

	private fun updateAttachmentLayout() {
		// Chooses which of the image, document and play-button widgets is visible; MULTI_IMAGE and
		// NONE hide the single-attachment layout, because the grid is shown separately.
		when (attachmentType) {
			ATTACHMENT_TYPE_IMAGE, ATTACHMENT_TYPE_VIDEO -> {
				binding.attachmentLayout.visibility = View.VISIBLE
				binding.attachmentImage.visibility = View.VISIBLE
				binding.attachmentDocument.visibility = View.GONE
				binding.playButton.visibility = View.GONE
			}
			ATTACHMENT_TYPE_AUDIO -> {
				binding.attachmentLayout.visibility = View.VISIBLE
				binding.attachmentDocument.visibility = View.GONE
				binding.attachmentImage.visibility = View.GONE
				binding.playButton.visibility = View.VISIBLE
			}
			ATTACHMENT_TYPE_DOCUMENT -> {
				binding.attachmentLayout.visibility = View.VISIBLE
				binding.attachmentDocument.visibility = View.VISIBLE
				binding.attachmentImage.visibility = View.GONE
				binding.playButton.visibility = View.GONE
			}
			else -> {
				binding.attachmentLayout.visibility = View.GONE
			}
		}
	}

	private fun pickDocument() {
		if (intent.getStringExtra("TYPE") == "JOB") {
			analytics.track("job_new_note_add_attachment") {
				put("type", "DOCUMENT")
				put("from_gallery", true)
			}
		} else if (intent.getStringExtra("TYPE") == "CUSTOMER") {
			analytics.track("customer_new_note_add_attachment") {
				put("type", "DOCUMENT")
				put("from_gallery", true)
			}
		}
	}

	private fun setupAudioPlayer(path: String) {
		// Releases any previous player first, so only one player holds media resources at a time.
		mediaPlayer?.release()
		// MediaPlayer.create returns null when it cannot open the source, which is why every call
		// below uses ?.
		mediaPlayer = MediaPlayer.create(this, Uri.parse(path))
		mediaPlayer?.isLooping = false
		mediaPlayer?.setOnCompletionListener {
			isAudioPlaying = false
			binding.playButton.setImageResource(R.drawable.ic_play_black_24dp)
		}
		mediaPlayer?.setOnPreparedListener {
			if (isAudioPlaying) setAudioPlaying(true)
		}
		// The play button becomes clickable only once a player has been set up.
		setupAudioControls()
		binding.audioLabel.text = getString(R.string.audio)
	}

	private fun setupAudioControls() {
		binding.playButton.requestFocus()
		binding.playButton.setOnClickListener(this)
	}

	private fun initMediaPlayer() {
		mediaPlayer = MediaPlayer()
		try {
			Logger.log(attachmentPath)
			mediaPlayer!!.setDataSource(
				applicationContext,
				Uri.parse(attachmentPath)
			)
			// If play was tapped while the player was preparing, playback starts as soon as
			// preparation finishes.
			mediaPlayer!!.setOnPreparedListener {
				if (isAudioPlaying) setAudioPlaying(true)
			}
			mediaPlayer!!.prepareAsync()
		} catch (ex: IOException) {
			// The attachment can't be read, so playback stays unavailable
		}
	}

	private fun showImageSourceSheet() {
		// The image source sheet opens only with camera permission; otherwise the permission is
		// requested and the user has to tap again.
		if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
			val imageChooserSheet = ImageChooserSheet.newInstance(BottomSheetType.ImageBottomSheet)
			imageChooserSheet.setImageChooserListener(this)
			imageChooserSheet.show(supportFragmentManager, "FILTER_BOTTOM_SHEET_DIALOG")
		} else {
			PermissionUtils.requestPermissions(
				this,
				arrayOf(Manifest.permission.CAMERA),
				CAMERA_PERMISSION_REQUEST_CODE
			)
		}
	}

	private fun showAudioLabel() {
		binding.audioLabel.text = getString(R.string.document)
	}

	private fun showFileTooLargeSnackbar(file: File) {
		// Integer division truncates: 15,728,640 bytes / 1,048,576 gives 15 MB, while a 1.5 MB
		// file shows as 1 MB and anything under 1 MB shows as 0 MB.
		val fileSize = file.length() / (1024 * 1024)

		val msg = getString(
			R.string.file_size_exceeded,
			"${configManager.getCompanyPolicy().maxAttachmentSize} MB",
			file.name,
			"$fileSize MB"
		)

		// Indefinite, so the message stays until the user taps dismiss.
		Snackbar.make(binding.root, msg, Snackbar.LENGTH_INDEFINITE).apply {
			val textView =
				view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
			textView?.maxLines = 5
			withAction(CoreR.string.dismiss) { dismiss() }
		}.show()
	}

	private fun showImageAttachment(path: String) {
		// A timestamp signature gives every load a new cache key, so Glide cannot show an older
		// cached image for the same URI.
		Glide.with(this).load(Uri.fromFile(imageFile))
			.apply(RequestOptions().signature(ObjectKey(System.currentTimeMillis().toString()))).into(
				binding.attachmentImage
			)
		// A unique transition name is required by openAttachment, which reads it with !! for the
		// shared-element animation.
		ViewCompat.setTransitionName(binding.attachmentImage, System.currentTimeMillis().toString())
		binding.audioLabel.text = getString(R.string.image)
	}

	/**
	 * MenuBuilder is restricted API, hence the suppression.
	 */
	@SuppressLint("RestrictedApi")
	private fun showVisibilityMenu() {
		// The popup and its items are created only once; later calls just show it again.
		if (!::visibilityOptionsMenu.isInitialized) {
			visibilityOptionsMenu = PopupMenu(this, binding.visibilityButton)
			visibilityOptionsMenu.menu.add(
				0, MENU_VISIBILITY_PUBLIC, 0, getString(R.string.visibility_public)
			)
			visibilityOptionsMenu.menu.add(
				0, MENU_VISIBILITY_PRIVATE, 0, getString(R.string.visibility_private)
			)
			val menu = visibilityOptionsMenu.menu
			if (menu is MenuBuilder) {
				menu.setOptionalIconsVisible(true)
				// add the margin to the icon in the menu
				for (item in menu.visibleItems) {
					// Converts 8 dp to pixels for the inset on each side; for example, a density
					// of 2.0 gives 16 px.
					val left = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 8f,
						resources.displayMetrics
					)
							.toInt()
					if (item.icon != null) {
						// Older SDKs get a drawable whose intrinsic width includes the margin
						item.icon = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
							InsetDrawable(item.icon, left, 0, left, 0)
						} else {
							// Wraps the icon so that it reports a square width plus the two
							// insets.
							SquareInsetDrawable(left, item.icon)
						}
					}
				}
			}
			visibilityOptionsMenu.setOnMenuItemClickListener { item -> onVisibilityMenuItemClick(item) }
		}
		visibilityOptionsMenu.show()
	}

	/**
	 * Returns true for every item, so the click is always treated as consumed.
	 */
	private fun onVisibilityMenuItemClick(item: MenuItem?): Boolean {
		when (item?.itemId) {
			MENU_VISIBILITY_PUBLIC -> {
				setPublicVisibility()
			}
			MENU_VISIBILITY_PRIVATE -> {
				setPrivateVisibility()
			}
		}
		return true
	}

	/**
	 * Reports its width as the wrapped icon's height plus both insets, treating the icon as
	 * square; for example, a 24 px tall icon with a 16 px inset reports a width of 56.
	 */
	private class SquareInsetDrawable internal constructor(private val inset: Int, drawable: Drawable?) : InsetDrawable(
		drawable, inset, 0, inset, 0
	) {
		override fun getIntrinsicWidth(): Int = intrinsicHeight + inset + inset
	}

	private fun setPrivateVisibility() {
		binding.visibilityIcon.setImageDrawable(
			ContextCompat.getDrawable(
				this,
				R.drawable.ic_visibility_private
			)
		)
		binding.visibilityText.text = getString(R.string.visibility_private)
		isPrivate = true
		// A private job note cannot notify others, so the box is unchecked and hidden together,
		// and a private note is never saved with notify set.
		if (isJobType) {
			binding.checkNotifyOthers.isChecked = false
			binding.checkNotifyOthers.visibility = View.GONE
		}
	}

	private fun setPublicVisibility() {
		binding.visibilityIcon.setImageDrawable(
			ContextCompat.getDrawable(
				this,
				R.drawable.ic_visibility_public
			)
		)
		binding.visibilityText.text = getString(R.string.visibility_public)
		isPrivate = false
		// The checkbox reappears but stays unchecked, as setPrivateVisibility left it.
		if (isJobType) {
			binding.checkNotifyOthers.visibility = View.VISIBLE
		}
	}

	private fun showVideoAttachment(path: String) {
		Logger.log("Showing video attachment: $path")
		// Loads the video file as a bitmap to use as a preview frame; thumbnail(0.1f) first shows
		// a copy at a tenth of the size.
		Glide.with(this).asBitmap()
			.load(File(path))
			.thumbnail(0.1f)
			.into(binding.attachmentImage)
		binding.audioLabel.text = getString(R.string.video)
	}

	private fun takePicture() {

		// Returns the capture URI, the camera intent and the file path, in that order.
		val imageIntentTriple = AppUtils.getImageIntent(applicationContext)
		// When no app can handle the capture intent, nothing happens and the pending image fields
		// are left untouched.
		if (imageIntentTriple.second.resolveActivity(packageManager) != null) {
			if (intent.getStringExtra("TYPE") == "JOB") {
				analytics.track("job_new_note_add_attachment") {
					put("type", "IMAGE")
					put("from_gallery", false)
				}
			} else if (intent.getStringExtra("TYPE") == "CUSTOMER") {
				analytics.track("customer_new_note_add_attachment") {
					put("type", "IMAGE")
					put("from_gallery", false)
				}
			}
			// Stored before launching, because the capture result branch needs currentImageUri to
			// be non-null and reads the file path.
			currentImageUri = imageIntentTriple.first
			currentImageFilePath = imageIntentTriple.third
			startActivityForResult(imageIntentTriple.second, REQUEST_IMAGE_CAPTURE)
		}
	}

	private fun openAttachment() {
		// Audio and MULTI_IMAGE have no branch: audio plays through the play button, and grid
		// photos open through onPhotoClick.
		when (attachmentType) {
			ATTACHMENT_TYPE_IMAGE -> {
				val intent = SharedImageViewerActivity.newIntent(
					this,
					attachmentPath,
					ViewCompat.getTransitionName(binding.attachmentImage)
				)
				// Uses the transition name set in showImageAttachment; the !! requires that an
				// image preview was shown first.
				val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
					this,
					binding.attachmentImage,
					ViewCompat.getTransitionName(binding.attachmentImage)!!
				)
				startActivity(intent, activityOptions.toBundle())

			}
			ATTACHMENT_TYPE_VIDEO -> {
				val videoPlayerIntent = Intent(applicationContext, VideoPlayerActivity::class.java)
				videoPlayerIntent.putExtra("FILE_PATH", attachmentPath)
				startActivity(videoPlayerIntent)
			}

			ATTACHMENT_TYPE_DOCUMENT -> {
				val docFile = File(attachmentPath)
				// A document file that no longer exists is silently ignored.
				if (docFile.exists()) {
					val intent = AppUtils.openFileIntent(
						applicationContext, docFile, docFile.name
					)
					// When no installed app can open the file type, an error snackbar explains
					// this instead of starting an unresolvable intent.
					if (intent.resolveActivity(packageManager) != null) {
						startActivity(intent)
					} else {
						Snackbar.make(
							binding.root,
							binding.root.resources.getString(R.string.no_app_to_open_file),
							Snackbar.LENGTH_LONG
						).apply {
							setBackgroundTint(binding.root.resources.getColor(CoreR.color.snackbar_error))
							setActionTextColor(binding.root.resources.getColor(CoreR.color.snackbar_error_action))
							val textView =
								view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
							textView?.maxLines = 5
						}.show()
					}
				}
			}
		}
	}

	private fun recordVideo() {
		if (intent.getStringExtra("TYPE") == "JOB") {
			analytics.track("job_new_note_add_attachment") {
				put("type", "VIDEO")
				put("from_gallery", false)
			}
		} else if (intent.getStringExtra("TYPE") == "CUSTOMER") {
			analytics.track("customer_new_note_add_attachment") {
				put("type", "VIDEO")
				put("from_gallery", false)
			}
		}
		// Passes the policy limit in bytes to the recorder; the recorded file comes back under
		// REQUEST_VIDEO_RECORD.
		val intent =
			VideoRecordActivity.createIntent(
				this,
				configManager.getCompanyPolicy().maxAttachmentSizeBytes
			)
		startActivityForResult(intent, REQUEST_VIDEO_RECORD)
	}

	private fun recordAudio() {
		if (PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
			if (intent.getStringExtra("TYPE") == "JOB") {
				analytics.track("job_new_note_add_attachment") {
					put("type", "AUDIO")
					put("from_gallery", false)
				}
			} else if (intent.getStringExtra("TYPE") == "CUSTOMER") {
				analytics.track("customer_new_note_add_attachment") {
					put("type", "AUDIO")
					put("from_gallery", false)
				}
			}
			val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
			// Any recorder dialog already showing under the same tag is removed, so only one
			// exists at a time.
			val prev: Fragment? = supportFragmentManager.findFragmentByTag("AUDIO_RECORD_FRAGMENT")
			if (prev != null) {
				ft.remove(prev)
			}
			// Adding to the back stack lets back pop this transaction.
			ft.addToBackStack(null)
			val newFragment = AudioRecordFragment()
			newFragment.show(ft, "AUDIO_RECORD_FRAGMENT")

		} else {
			PermissionUtils.requestPermissions(
				this,
				arrayOf(Manifest.permission.RECORD_AUDIO),
				RECORD_AUDIO_PERMISSION_REQUEST_CODE
			)
		}
	}

	private fun scanDocument() {
		if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
			if (intent.getStringExtra("TYPE") == "JOB") {
				analytics.track("job_new_note_add_attachment") {
					put("type", "SCAN")
					put("from_gallery", false)
				}
			} else if (intent.getStringExtra("TYPE") == "CUSTOMER") {
				analytics.track("customer_new_note_add_attachment") {
					put("type", "SCAN")
					put("from_gallery", false)
				}
			}
			val intent = Intent(this, ScanActivity::class.java)
			// Tells the scanner where to save; the scanned file path comes back in the
			// "scannedResult" extra.
			intent.putExtra("PATH_TO_SAVE", "/Sample Office/Media/Sample Office Images/.sent")
			startActivityForResult(intent, REQUEST_CODE_SCAN)
		} else {
			PermissionUtils.requestPermissions(
				this,
				arrayOf(Manifest.permission.CAMERA),
				CAMERA_PERMISSION_REQUEST_CODE
			)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		super.onActivityResult(requestCode, resultCode, intent)
		// Each branch requires RESULT_OK, so a cancelled screen leaves the draft untouched. The
		// intent parameter shadows the activity's own intent here.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_MEDIA && intent != null) {
			val selectedImages =
				SelectedImagesExtractor.getSelectedImages(intent)

			if (selectedImages != null && selectedImages.isNotEmpty()) {

				// The first item decides the mode: a video uses only that first item, as a single
				// attachment, while otherwise every path goes into the image grid.
				if (MediaUtils.isVideo(selectedImages[0])) {
					val path = selectedImages[0].path
					path?.let {
						if (!isFileSizeAllowed(File(it))) {
							showFileTooLargeSnackbar(File(it))
						} else {
							attachFile(
								ATTACHMENT_TYPE_VIDEO,
								path,
								false
							)
						}
					}
				} else {
					val fileNames =
						selectedImages.map { it.path }
					updateImages(fileNames)
				}
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FILTER_IMAGE) {
			val filePath = intent?.getStringExtra("FILE_PATH")
			if (filePath != null) {
				// A non-negative editPosition means an existing grid image was being edited, so it
				// is replaced; otherwise the result is appended.
				if (editPosition > -1) replaceImageAt(filePath, editPosition) else addImage(filePath)
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO_RECORD) {
			// The recorder must return FILE_PATH, or the !! throws. The clip is owned by this
			// screen, so it is marked as temporary.
			attachFile(
				ATTACHMENT_TYPE_VIDEO,
				intent!!.getStringExtra("FILE_PATH")!!,
				true
			)
		} else if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
			var filePath: String? = null
			if (intent != null) {
				filePath = intent.extras?.getString("scannedResult")
			}

			if (filePath != null) {
				addImage(filePath)
			}
		} else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && currentImageUri != null) {
			// Under the compression policy, the photo goes through the editor first, and the
			// editor's result returns as REQUEST_FILTER_IMAGE, where it is appended while
			// editPosition is -1.
			if (configManager.getCompanyPolicy().compressImage) {
				val imageEditorIntent = ImageEditorActivity.createIntentForPath(
					applicationContext, currentImageFilePath!!,
					true
				)
				startActivityForResult(imageEditorIntent, REQUEST_FILTER_IMAGE)
			} else {
				addImage(currentImageFilePath!!)
			}
		}
	}

	override fun onPhotoClick(path: String, sharedImageView: ImageView) {
		// The 5F * 1024F threshold is 5120 KB: with compression off, a 6 MB photo (6144 KB) opens
		// in the large image viewer, while smaller photos use the shared-element viewer.
		val fileSizeKb = File(path).length().toFloat() / 1024f
		if (!configManager.getCompanyPolicy().compressImage &&
			fileSizeKb > 5F * 1024F
		) {
			val intent = LargeImageViewerActivity.newIntent(
				this,
				path
			)
			startActivity(intent)
		} else {
			// The grid cell must have a transition name, or the !! throws.
			val intent = SharedImageViewerActivity.newIntent(
				this,
				path,
				ViewCompat.getTransitionName(sharedImageView)!!
			)
			val opts = ActivityOptionsCompat.makeSceneTransitionAnimation(
				this,
				sharedImageView,
				ViewCompat.getTransitionName(sharedImageView)!!
			)
			startActivity(intent, opts.toBundle())
		}

	}

	override fun onPhotoDeleted(position: Int) {

		// Recording the position before opening the editor lets the REQUEST_FILTER_IMAGE result
		// replace this entry through replaceImageAt.
		editPosition = position

		// The last argument is true only for images this screen created, as opposed to gallery
		// picks.
		val editIntent = ImageEditorActivity.createIntentForPath(
			applicationContext,
			selectedImages[position].filePath, !selectedImages[position].fromGallery
		)

		startActivityForResult(editIntent, REQUEST_FILTER_IMAGE)
	}

	override fun onAddPhotoClicked() {
		// The add-image sheet needs camera permission; without it, the permission is requested and
		// the user must tap again.
		if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
			val dialog = AddImageBottomSheet()
			dialog.show(supportFragmentManager, "ADD_IMAGE_BOTTOM_SHEET_DIALOG")

		} else {
			PermissionUtils.requestPermissions(
				this,
				arrayOf(Manifest.permission.CAMERA),
				CAMERA_PERMISSION_REQUEST_CODE
			)
		}
	}

	//region Companions
	companion object {
		/**
		 * Request codes must all differ, because onActivityResult and onRequestPermissionsResult
		 * tell the results apart only by this number.
		 */
		private const val REQUEST_FILTER_IMAGE = 333
		private const val REQUEST_VIDEO_RECORD = 102
		private const val REQUEST_CODE_SCAN = 217
		private const val REQUEST_IMAGE_CAPTURE = 223
		private const val REQUEST_SELECT_MEDIA = 553
		private const val RECORD_AUDIO_PERMISSION_REQUEST_CODE = 995
		private const val CAMERA_PERMISSION_REQUEST_CODE = 996
		/**
		 * Item ids that onVisibilityMenuItemClick matches to choose the public or private
		 * visibility.
		 */
		private const val MENU_VISIBILITY_PUBLIC = 1
		private const val MENU_VISIBILITY_PRIVATE = 2
		/**
		 * These values are written to instance state and also passed to the layout binding, so
		 * changing a number affects both restore and layout.
		 */
		private const val ATTACHMENT_TYPE_NONE = 0
		private const val ATTACHMENT_TYPE_IMAGE = 2
		private const val ATTACHMENT_TYPE_VIDEO = 3
		private const val ATTACHMENT_TYPE_AUDIO = 4
		private const val ATTACHMENT_TYPE_DOCUMENT = 5
		private const val ATTACHMENT_TYPE_MULTI_IMAGE = 6
		/**
		 * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; a key must match
		 * in both.
		 */
		private const val STATE_CURRENT_IMAGE_URI = "CURRENT_IMAGE_URI"
		private const val STATE_CURRENT_IMAGE_FILE_PATH = "CURRENT_IMAGE_FILE_PATH"
		private const val STATE_SELECTED_IMAGES = "SELECTED_IMAGES"
		private const val STATE_IS_PRIVATE = "IS_PRIVATE"
		private const val STATE_NOTIFY_OTHERS = "NOTIFY_OTHERS"
		private const val STATE_CURRENT_EDIT_POSITION = "CURRENT_EDIT_POSITION"
		private const val STATE_MOST_RECENT_LOCATION = "MOST_RECENT_LOCATION"
		private const val STATE_ATTACHMENT_TYPE = "ATTACHMENT_TYPE"
		private const val STATE_ATTACHMENT_PATH = "ATTACHMENT_PATH"
		private const val STATE_IS_TEMP_ATTACHMENT = "IS_TEMP_ATTACHMENT"
	}
//endregion
}
