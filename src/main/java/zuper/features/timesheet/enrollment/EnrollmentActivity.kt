/*
 * Captures a face photo for an employee and submits it for enrollment through EnrollmentViewModel.
 * The employee comes either from the USER_ID intent extra or from a searchable picker filled by
 * the view model's users LiveData. The fab takes a picture. The picture result is decoded to a
 * bitmap, mirrored for the front camera, written as a JPEG to photoPath and shown in a full-screen
 * preview dialog. Confirming calls enrollUser with that file, and the enrollResult observer drives
 * the progress dialog and snackbars, then deletes the photo. setupViews must run before
 * setupListeners, because the listeners read the preview dialog and searchAdapter that it creates.
 */
package zuper.features.timesheet.enrollment

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils
import app.chat.Severity
import app.common.ExceptionLogger
import resource.Resource
import resource.ResourceStatus
import app.di.enrollment.EnrollmentViewModel
import app.form.dialog.ChatMessage
import app.form.dialog.SearchableDialog
import app.form.dialog.SelectionListener
import app.helpers.PermissionUtils as PermissionHelper
import app.includes.AppColors
import logging.Logger
import app.resources.AppIds
import app.resources.AppLayouts
import app.resources.AppStrings
import app.resources.Fonts
import io.reactivex.disposables.CompositeDisposable
import app.user.User
import app.helpers.FileUtils
import view.binding.activityViewBinding
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import ui.base.BaseActivity
import zuper.features.timesheet.databinding.ActivityEnrollmentBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import javax.inject.Inject

class EnrollmentActivity : BaseActivity(AppLayouts.activity_enrollment), View.OnClickListener {
    private val bindingDelegate = activityViewBinding(ActivityEnrollmentBinding::bind)
    private lateinit var enrollmentViewModel: EnrollmentViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val binding: ActivityEnrollmentBinding by bindingDelegate

    private var userId: String? = null
    /**
     * Parallel to searchItems: each ChatMessage id is the index of that user's uid in this list,
     * so a picker selection maps back to a uid.
     */
    private var userIds = ArrayList<String>()
    /**
     * This same list instance is handed to SearchableDialog, so populateEmployees adds items to
     * the picker by appending here.
     */
    private val searchItems = ArrayList<ChatMessage>()
    private var searchAdapter: SearchableDialog? = null
    private lateinit var progressDialog: LoadingDialog
    /**
     * Set in the picture callback before savePhoto runs. The retake and confirm buttons and the
     * enrollment result handlers all read it.
     */
    private var photoPath: String? = null
    private var previewImage: ImageView? = null

    private lateinit var dialog: Dialog
    /**
     * Created in onCreate and disposed in onDestroy, which dereferences it with !!.
     */
    private var disposableGroup: CompositeDisposable? = null

    companion object {

        /**
         * A null or empty userId makes the activity show the employee picker instead of a fixed
         * user.
         */
        fun createIntent(context: Context, userId: String?): Intent {
            val intent = Intent(context, EnrollmentActivity::class.java)
            intent.putExtra("USER_ID", userId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is injected, so it must be populated before this line runs.
        enrollmentViewModel = ViewModelProviders.of(this, viewModelFactory)[EnrollmentViewModel::class.java]
        disposableGroup = CompositeDisposable()

        observeViewModel()
        // setupViews creates the lateinit preview dialog and, with no preselected user, the
        // searchAdapter. setupListeners would throw on the uninitialized dialog and would skip the
        // selection listener if this order were swapped.
        setupViews()
        setupListeners()
        setupCamera()
        // Only requests CAMERA when it is missing. onResume opens the camera only once the
        // permission is held.
        if (!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            PermissionHelper.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                996
            )
        }
    }

    override fun onDestroy() {
        disposableGroup!!.dispose()
        super.onDestroy()
        // The camera is fully released here, while onPause only closes it.
        binding.camera.destroy()
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setupPreviewDialog()
        createProgressDialog()
        // With a user id passed in, the employee row is hidden and no users are loaded. Otherwise
        // the picker is built and loadUsers fills it through the users observer.
        if (!TextUtils.isEmpty(intent.getStringExtra("USER_ID"))) {
            userId = intent.getStringExtra("USER_ID")
            binding.contentLayout.visibility = View.GONE
        } else {
            searchAdapter = SearchableDialog(this, searchItems, getString(AppStrings.select_employee))
            enrollmentViewModel.loadUsers()
        }
    }

    private fun setupCamera() {
        binding.camera.addCameraListener(object : CameraListener() {
            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                // Prefixes a fixed tag to the CameraException reason for the logged message. The
                // dismiss below also clears a progress dialog shown by the fab.
                var reason = "FACIAL_AUTH_ACTIVITY, Reason - "
                reason += exception.reason
                ExceptionLogger.logOtherException(exception, reason)
                progressDialog.dismiss()
            }

            override fun onPictureTaken(result: PictureResult) {
                // Decodes asynchronously, capped at 1200 by 1400 pixels. The new timestamped path
                // is assigned before savePhoto, which writes to it.
                CameraUtils.decodeBitmap(
                    result.data, 1200,
                    1400,
                    { bitmap ->
                        photoPath = FileUtils.getStorageDir(
                            applicationContext,
                            "/Fieldly App/Media/Fieldly App Images/.enrollments"
                        ).absolutePath + "/IMG_" + FileUtils.timestampFormat.format(
                            Date()
                        ) + ".jpg"
                        // A failed decode only hides the progress dialog. savePhoto dismisses it
                        // itself on both success and failure.
                        if (bitmap != null) savePhoto(bitmap) else progressDialog.dismiss()
                    })
            }
        })
    }

    private fun setupListeners() {
        binding.fab.setOnClickListener(this)
        binding.statusLayout.setOnClickListener(this)
        dialog.findViewById<Button>(AppIds.retake_button)
            .setOnClickListener {
                // Retake discards the saved file and closes the preview; the user then presses the
                // fab again.
                FileUtils.deleteFile(photoPath)
                dialog.dismiss()
            }
        dialog.findViewById<Button>(AppIds.confirm_button)
            .setOnClickListener {
                dialog.dismiss()
                // photoPath is always set before this dialog can be shown, because savePhoto
                // assigns the file before calling dialog.show.
                val file = File(photoPath!!)
                enrollmentViewModel.enrollUser(userId!!, file)
            }
        binding.contentLayout.setOnClickListener {

            // searchAdapter stays null when the user id came from the intent, so taps on the row
            // then do nothing.
            if(searchAdapter!=null)
            {
                searchAdapter!!.show()
            }

        }



        // The safe call attaches no listener when a user was preselected.
        searchAdapter?.setSelectionListener(object : SelectionListener {
            override fun onItemSelected(position: Int, item: ChatMessage?) {
                // The first selection replaces the subtitle with the filter layout; later
                // selections only change the title.
                if (userId == null) {
                    binding.subtitleView.visibility = View.GONE
                    binding.filterLayout.visibility = View.VISIBLE
                }
                // item.id is the index assigned in populateEmployees, so the third user listed (id
                // 2) resolves to userIds[2].
                userId = userIds[item!!.id]
                // Titles may be "#code\nname"; show both parts on one line
                val toks = item.title.split("\n".toRegex(), 2).toTypedArray()
                if (toks.size == 1) binding.titleView.text = toks[0] else if (toks.size == 2) {
                    binding.titleView.text = toks[0] + " " + toks[1]
                }
            }
        })
    }

    private fun setupPreviewDialog() {
        dialog = Dialog(this)
        dialog.setContentView(AppLayouts.dialog_enrollment_preview)
        previewImage = dialog.findViewById(AppIds.preview_image)
        val params = WindowManager.LayoutParams()
        // Copies the dialog's current window attributes so that only width and height change to
        // full screen.
        params.copyFrom(dialog.window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = params
    }

    override fun onResume() {
        super.onResume()
        // Reopens the camera on every resume, including after the permission grant. onPause closes
        // it.
        if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) binding.camera.open()
    }

    override fun onPause() {
        binding.camera.close()
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts as back, and the item is still passed to super.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackClicked() {
        // Reloads the employee list through the view model; the users observer then repopulates
        // the picker.
        enrollmentViewModel.loadUsers()
    }

    override fun getScreenName(): String {
        return "NEW_ENROLLMENT"
    }

    private fun observeViewModel() {
        // A null value and statuses other than the three handled, such as LOADING, are ignored.
        enrollmentViewModel.users.observe(this) { users: Resource<List<User>>? ->
            if (users != null) {
                when (users.status) {
                    // SUCCESS is assumed to carry non-null data.
                    ResourceStatus.SUCCESS -> populateEmployees(users.data!!)
                    ResourceStatus.ERROR -> showErrorSnackbar(getString(AppStrings.enrollment_failed_load_employees))
                    ResourceStatus.OFFLINE_ERROR -> showOfflineSnackbar(getString(AppStrings.enrollment_failed_load_employees_offline))
                    else -> {}
                }
            }
        }
        enrollmentViewModel.enrollResult.observe(this) { userEnrollment: Resource<Any?> ->
            when (userEnrollment.status) {
                // LOADING shows the non-cancelable progress dialog, and each terminal status below
                // dismisses it.
                ResourceStatus.LOADING -> progressDialog.show()
                ResourceStatus.SUCCESS -> {
                    progressDialog.dismiss()
                    showSuccessSnackbar()
                    // The local photo is deleted after success, error and offline results alike,
                    // so each attempt needs a fresh picture.
                    FileUtils.deleteFile(photoPath)
                }

                ResourceStatus.ERROR -> {
                    progressDialog.dismiss()
                    // A server-supplied message is preferred, with a generic text when the message
                    // is null.
                    if (userEnrollment.message == null) showErrorSnackbar(getString(AppStrings.error_msg_something_went_wrong)) else showErrorSnackbar(
                        userEnrollment.message!!
                    )
                    FileUtils.deleteFile(photoPath)
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    progressDialog.dismiss()
                    showOfflineSnackbar(getString(AppStrings.enrollment_failed_enroll_employee_offline))
                    FileUtils.deleteFile(photoPath)
                }

                else -> {}
            }
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        // The fab captures only when a user is chosen and the camera is open. The progress dialog
        // stays up until savePhoto, a decode failure or a camera error dismisses it.
        if (id == AppIds.fab) {
            if (userId != null) {
                if (binding.camera.isOpened) {
                    progressDialog.show()
                    binding.camera.takePicture()
                }
            } else {
                Snackbar.make(
                    binding.root,
                    resources.getString(AppStrings.enrollment_select_employee_first),
                    Snackbar.LENGTH_LONG
                )
                    .setBackgroundTint(resources.getColor(AppColors.snackbar_error_background))
                    .setActionTextColor(resources.getColor(AppColors.snackbar_error_action)).apply {
                        (this.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                            ?.setMaxLines(
                                5
                            )
                    }.setAnchorView(binding!!.fab)
                    .show()
            }
        } else if (id == AppIds.cam_toggle_view) {
            // Flips between front and back cameras, and sets the toggle icon to match the facing
            // it has just switched to.
            if (binding.camera.facing == Facing.FRONT) {
                binding.camera.facing = Facing.BACK
                binding.previewImage.background =
                    ContextCompat.getDrawable(applicationContext, Fonts.camera_facing_back)
            } else {
                binding.camera.facing = Facing.FRONT
                binding.previewImage.background =
                    ContextCompat.getDrawable(applicationContext, Fonts.camera_facing_front)
            }
        }
    }

    private fun createProgressDialog() {
        // Indeterminate and non-cancelable, so the user cannot dismiss it while capture or upload
        // is in progress.
        progressDialog = LoadingDialog.Builder(this)
                .setCancelable(false)
                .setTitle(AppStrings.enrollment_progress_title)
                .setMessage(AppStrings.enrollment_progress_message)
                .setIndeterminate(true, 0)
                .build()
    }

    private fun savePhoto(sourceBitmap: Bitmap) {
        // Shadows the parameter as a nullable var so that the mirrored copy can replace it.
        var sourceBitmap : Bitmap? = sourceBitmap
        // Mirror front camera shots horizontally
        if (binding.camera.facing == Facing.FRONT) {
            val matrix = Matrix()
            // Scaling x by -1 flips the image horizontally. createBitmap then returns a new bitmap
            // and leaves the source untouched.
            matrix.postScale(-1F, 1F)
            sourceBitmap = Bitmap.createBitmap(sourceBitmap!!, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, false)
            sourceBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT)
        }
        val pictureFile = File(photoPath!!)
        try {
            val fileOutputStream: OutputStream = FileOutputStream(pictureFile)
            // Writes the JPEG at quality 50. On an IOException the error is logged, the progress
            // dialog closes and no preview is shown.
            sourceBitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: IOException) {
            Logger.e(e)
            progressDialog.dismiss()
            return
        }
        // The preview shows the in-memory bitmap, already mirrored, rather than reading the
        // written file back.
        Glide.with(this).asBitmap().load(sourceBitmap).into(previewImage!!)
        dialog.show()
        progressDialog.dismiss()
    }

    private fun showSuccessSnackbar() {
        val root: View = binding.root
        val msg: String = root.resources.getString(AppStrings.enrollment_success)
        // The severity is fixed at DEFAULT, so the error colors below are skipped and the snackbar
        // keeps its default styling.
        val severity: Severity = Severity.DEFAULT

        val snackbar: Snackbar = Snackbar.make(root,msg, Snackbar.LENGTH_LONG)
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbar_error_action))
        }

        (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.let {
            it.maxLines = 5
        }

        snackbar.setAnchorView(binding.fab)
        snackbar.show()
    }

    private fun showErrorSnackbar(msg: String) {
        val root: View = binding.root
        // The severity is fixed at ERROR, so the error background and action colors are always
        // applied.
        val severity: Severity = Severity.ERROR

        val snackbar: Snackbar = Snackbar.make(root,msg, Snackbar.LENGTH_LONG)
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbar_error_action))
        }

        (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.let {
            it.maxLines = 5
        }

        snackbar.setAnchorView(binding.fab)
        snackbar.show()

    }

    private fun showOfflineSnackbar(msg: String) {
        val root: View = binding.root
        // The offline message uses the same error styling as showErrorSnackbar.
        val severity: Severity = Severity.ERROR

        val snackbar: Snackbar = Snackbar.make(root,msg, Snackbar.LENGTH_LONG)
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbar_error_action))
        }

        (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.let {
            it.maxLines = 5
        }

        snackbar.setAnchorView(binding.fab)
        snackbar.show()
    }

    private fun populateEmployees(users: List<User>) {
        // userIds is replaced with a new list while searchItems is only appended to, so indices
        // stay aligned only when searchItems starts empty.
        userIds = ArrayList()
        var index = 0
        for (user in users) {
            if (!TextUtils.isEmpty(user.empCode)) {
                val empCode = user.empCode
                val name = user.getFullName()
                // Users with an employee code get a two-line title "#code\nname", which the
                // selection listener joins onto one line.
                searchItems.add(ChatMessage(index, "#$empCode\n$name"))
            } else {
                searchItems.add(ChatMessage(index, user.getFullName()))
            }
            userIds.add(user.userUid)
            index++
        }
    }
}
