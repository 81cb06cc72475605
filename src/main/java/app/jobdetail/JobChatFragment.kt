/*
 * Drives a job's chat screen. Pages of history come from a shared JobChatsViewModel into a
 * ChatAdapter, and live messages travel over a socket. onViewCreated reads jobUid, userId and
 * authToken before it builds the adapter, then requests page 1 and connects. Each send emits a
 * send_message payload and keeps a local pendingMessage, which joins the list only when
 * message_delivered arrives; new_message events become receivedMessage and are appended on the UI
 * thread. Attachments return through onActivityResult, are checked against the company size policy
 * and uploaded; the upload status then emits the message with the returned URL, and onDestroyView
 * leaves the chat.
 */
package app.jobdetail

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModelProvider
import app.chat.AttachmentSheet
import app.chat.AttachmentType
import app.chat.PickerCallback
import app.chat.Severity
import app.chat.action
import app.chat.adapter.ChatAdapter
import app.chat.getThemeColor
import app.chat.hideKeyboard
import app.common.DateUtils2
import app.config2.ConfigManager
import app.download.DownloaderJob
import app.helpers.AppUtils
import app.helpers.PermissionUtils
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.image.PagingListener
import app.includes.AppColors
import app.includes.CommonStringRes
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobMessage
import app.message.model.Message
import app.message.model.MessageErrorType
import app.order.media.ConnectivityLiveData
import app.policy.getMaxAttachmentSize
import app.policy.getMaxAttachmentSizeBytes
import app.prefs.PreferencesHelper
import app.user.User
import app.user2.ServerUrlStore
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evernote.android.job.JobManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.scanlibrary.ScanActivity
import components.MediaFilter
import components.PickerConfig
import components.PickerLauncher
import components.SelectedImagesExtractor
import components.SelectionMode
import io.socket.client.Socket
import io.socket.emitter.Emitter
import jobdetail.presentation.JobChatsViewModel
import logging.Logger
import messages.format.getFileCategory
import messages.format.toAttachment
import org.json.JSONException
import org.json.JSONObject
import media.MediaUtils
import resource.Resource
import resource.ResourceStatus
import socket.ChatSocketFactory
import java.io.File
import java.net.URISyntaxException
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import ui.base.BaseFragment
import app.helpers.FileUtils
import utils.ToastUtils
import view.binding.fragmentViewBinding
import zuper.features.job_detail.R
import app.ui.binding2.ChatViewBinding
import zuper.features.shared.camera.VideoRecordActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import zuper.features.shared.imageviewer.ImageViewerActivity
import zuper.shared.imageviewer.SharedImageViewerFragment

/**
 * JobChatFragment class is View class responsible for Chat UI and it is one of the component
 * of Job Detail module
 */
class JobChatFragment : BaseFragment(R.layout.fragment_job_messages), PickerCallback,
    ImageLoader, ImageViewBinder {

    /**
     * Its viewModel field holds the latest message Resource. handleMessagesStatus writes it, and
     * refreshMessageStatus and showReceivedMessage read it before appending socket messages.
     */
    private val binding by fragmentViewBinding(ChatViewBinding::bind)

    /**
     * Built on first use by handleSendStatus, so requireActivity runs only once an upload reports
     * status. The LOADING branch feeds it progress and shows it; every other branch dismisses it.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(requireActivity())
            .setDeterminate(false, 100)
            .setMessage(getString(R.string.dialog_uploading))
            .build()
    }

    /**
     * Paired with requireActivity in onViewCreated, so the JobChatsViewModel is scoped to the
     * activity and shared with anything else in it that asks for the same class.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var serverUrlStore: ServerUrlStore

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Created in onViewCreated when a context exists. loadThumbnail uses it to look up and
     * schedule DOWNLOAD_FILE jobs, and creates it there if it is still null.
     */
    private var jobManager: JobManager? = null

    private lateinit var viewModel: JobChatsViewModel
    /**
     * Set by readJobUid and read by every payload and every loadMessages call, so readJobUid must
     * run before any of them.
     */
    private lateinit var jobUid: String
    /**
     * Built in setupChatAdapter; onPause and onResume check isInitialized because they can run
     * without that setup having happened.
     */
    private lateinit var chatAdapter: ChatAdapter

    private var chatSocket: Socket? = null
    private var userId: String? = null
    private var authToken: String? = null
    /**
     * Set true in onSocketConnected and false on disconnect and in leaveChat; it only decides
     * whether leaveChat emits leave_chat.
     */
    private var socketConnected = false
    /**
     * Holds a single local copy of the last outgoing message. Each send replaces it, and each
     * message_delivered event stamps and appends whatever copy is held at that moment.
     */
    private var pendingMessage: JobMessage? = null
    private var pendingSender: User? = null
    private var receivedSender: User? = null
    /**
     * Built by onNewMessageReceived on the socket's thread and read by showReceivedMessage on the
     * UI thread; each new event overwrites it.
     */
    private var receivedMessage: JobMessage? = null
    private var senderFirstName: String? = null
    private var senderLastName: String? = null
    /**
     * Set only when a camera app resolves the capture intent. These two values survive recreation
     * through onSaveInstanceState and onViewStateRestored, so the 223 result can still find the
     * photo path.
     */
    private var cameraImageUri: Uri? = null
    private var cameraImagePath: String? = null
    /**
     * The last picked file path or content URI string. handleSendStatus deletes it after a
     * successful send and reads it for the analytics from_gallery flag.
     */
    private var currentAttachmentPath: String? = null
    /**
     * Display name from the audio or document picker. It is sent as the message text with the
     * uploaded URL and cleared after every final upload status.
     */
    private var attachmentName: String? = null

    companion object {
        @JvmStatic
        fun newInstance(jobUid: String?): JobChatFragment {
            // Stores jobUid under the key that readJobUid reads. A null is accepted here, but
            // readJobUid then throws when the view is created.
            val bundle = Bundle()
            bundle.putString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID", jobUid)
            val fragment = JobChatFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Invoked when the view is created and performs initialization b/w view and viewModel
     * @param view - fragment view
     * @param savedInstanceState - saved fragment state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtained before anything else so observeViewModel, loadMessages and setupChatAdapter's
        // paging listener all use the same instance.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(JobChatsViewModel::class.java)
        readJobUid()
        setupChatView()
        // Read before setupChatAdapter, which force-unwraps userId, and before any payload that
        // carries the token.
        userId = preferencesHelper.userId
        authToken = preferencesHelper.authToken
        context?.let {
            jobManager = JobManager.create(it)
        }
        observeViewModel()
        setupChatAdapter()
        // Page 1 makes handleMessagesStatus clear the adapter and mark every message read; the
        // socket is connected only after the first load is requested.
        viewModel.loadMessages(1, jobUid)
        connectChatSocket()
    }

    override fun getScreenName(): String {
        return "JOB_CHAT"
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    /**
     * Nothing is emitted while socketConnected is false. The socket is always disconnected and
     * closed.
     */
    private fun leaveChat() {
        if (socketConnected) {
            val payload = JSONObject()
            try {
                payload.put("job_uid", jobUid)
                payload.put("token", authToken)
                chatSocket?.emit("leave_chat", payload)
            } catch (exp: JSONException) {
                Logger.logError(exp)
            }
        }
        // Calling off() with no arguments removes all listeners first, so events raised while
        // disconnecting no longer reach this fragment's handlers.
        chatSocket?.off()
        chatSocket?.disconnect()
        chatSocket?.close()
        socketConnected = false
    }

    private fun connectChatSocket() {
        // configManager.isEnabled() selects the first host and otherwise the second; both use the
        // same port.
        val chatUrl: String = if (configManager.isEnabled()) {
            "https://staging.chatserver.example:8443"
        } else {
            "https://app.chatserver.example:8443"
        }
        try {
            // If the URL fails to parse, chatSocket stays null and every later chatSocket?. call,
            // including each emit, is skipped.
            chatSocket = ChatSocketFactory.create(chatUrl)
            connectSocketListeners()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    private fun setupChatView() {
        // Registers the title, detail and image resources the chat view shows for each error kind,
        // plus the load-more and offline texts.
        binding.chatView.setDefaultErrorResources(
            R.string.default_error_title,
            R.string.default_error_detail, R.drawable.default_error_image
        )
        binding.chatView.setRetryErrorResources(
            R.string.error_message, null,
            R.drawable.retry_error_image
        )
        binding.chatView.setErrorResources(
            R.string.error_title,
            null, R.drawable.error_image
        )
        binding.chatView.setLoadMoreResources(
            R.string.load_more_text,
            R.string.offline_message
        )
    }

    private fun setupChatAdapter() {
        // userId!! throws if preferences returned no user id; the adapter gets this fragment both
        // as its ImageLoader and as its ImageViewBinder.
        chatAdapter = ChatAdapter(userId!!, this, this)
        // Answers the adapter's paging queries from the view model: maxPages returns
        // getTotalMessageCount, pageSize comes from getPageSize, and the trigger position is fixed
        // at 5.
        chatAdapter.setPagingListener(object : PagingListener {
            override fun maxPages(): Int {
                return viewModel.getTotalMessageCount()
            }

            override fun triggerPosition(): Int {
                return 5
            }

            override fun pageSize(): Int {
                return viewModel.getPageSize()
            }
        })
        binding.chatView.adapter = chatAdapter
        // Uses the application context so the connectivity source does not hold the activity.
        // distinctUntilChanged passes only real changes, and viewLifecycleOwner stops delivery
        // when the view goes away.
        val liveData = ConnectivityLiveData(requireContext().applicationContext)
        liveData.distinctUntilChanged()
            .observe(
                viewLifecycleOwner
            ) { isAvailable ->
                onConnectivityChanged(
                    isAvailable
                )
            }
    }

    /**
     * Converts bytes to binary megabytes before comparing. For example, 5,242,880 bytes gives 5.0
     * MB, which passes when the policy limit is 5 or more, because equality counts as within the
     * limit.
     */
    private fun isWithinSizeLimit(size: Long): Boolean {
        val sizeInMb = size.toDouble() / (1024 * 1024)
        return sizeInMb <= configManager.companyPolicy.getMaxAttachmentSize()
    }

    private fun isUriWithinSizeLimit(uri: Uri): Boolean {
        // Reads OpenableColumns.SIZE from the first row. A null cursor, an empty result or a
        // failed column read all give false, so the file is refused.
        val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
        val sizeBytes = cursor?.use {
            try {
                it.moveToFirst()
                it.getLong(it.getColumnIndex(OpenableColumns.SIZE))
            } catch (e: Exception) {
                null
            }
        } ?: return false
        return FileUtils.sizeInMb(sizeBytes) <= configManager.companyPolicy.getMaxAttachmentSize()
    }

    private fun isFileWithinSizeLimit(file: File): Boolean {
        // Logs the raw byte length next to the byte limit, but the decision itself compares
        // megabytes from FileUtils.fileSizeInMb against the megabyte limit.
        Logger.log("Attachment: ${file.length()} max: ${configManager.companyPolicy.getMaxAttachmentSizeBytes()}")
        return FileUtils.fileSizeInMb(file) <= configManager.companyPolicy.getMaxAttachmentSize()
    }

    private fun connectSocketListeners() {
        // Every handler is registered before connect(), so the first connect event reaches
        // onSocketConnected. connect_timeout shares the connect-error handler.
        chatSocket?.on("connect", connectListener)
        chatSocket?.on("disconnect", disconnectListener)
        chatSocket?.on("connect_error", connectErrorListener)
        chatSocket?.on("connect_timeout", connectErrorListener)
        chatSocket?.on("new_message", newMessageListener)
        chatSocket?.on("message_delivered", messageDeliveredListener)
        chatSocket?.on("message_error", messageErrorListener)
        chatSocket?.connect()
    }

    private fun onConnectivityChanged(isAvailable: Boolean) {
        binding.chatView.setInternetConnectionAvailability(isAvailable)
    }

    private fun readJobUid() {
        // A missing argument throws IllegalArgumentException, which aborts onViewCreated before
        // any view model or socket work.
        jobUid = requireArguments().getString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID") ?: throw IllegalArgumentException("Job UID can't be null")
    }

    private fun observeViewModel() {
        // Message pages go to handleMessagesStatus; the getError stream carries upload progress
        // and results, which handleSendStatus turns into socket sends.
        viewModel.getMessages().observe(viewLifecycleOwner) {
            handleMessagesStatus(it)
        }

        viewModel.getError().observe(viewLifecycleOwner) {
            handleSendStatus(it)
        }
    }

    /**
     * On SUCCESS, status.data is the uploaded file's URL; it is sent with attachmentName as text
     * and a type from getFileCategory. On LOADING, status.data carries progress. ERROR and
     * OFFLINE_ERROR dismiss the dialog, show a toast and clear the name, and a null status does
     * nothing.
     */
    private fun handleSendStatus(status: Resource<String>?) {
        when (status?.status) {
            ResourceStatus.SUCCESS -> {
                loadingDialog.dismiss()
                val payload = JSONObject()
                try {
                    payload.put("job_uid", jobUid)
                    payload.put("token", authToken)
                    payload.put("message", attachmentName)
                    payload.put("attachement_url", status.data)
                    // The local sender carries only the current user's uid; the names and email
                    // stay blank because the copy is shown as this user's own message.
                    pendingSender = User(userUid = userId!!, firstName = "", lastName = "", email = "")
                    pendingMessage =
                        JobMessage(messageUid = null, jobUid = jobUid, messageType = null, message = null, attachementUrl = null, jobMessageSentBy = pendingSender!!, createdAt = Calendar.getInstance().time)
                    pendingMessage?.message = attachmentName
                    pendingMessage?.attachementUrl = status.data
                    val messageType = getFileCategory(pendingMessage?.attachementUrl)
                    payload.put("message_type", messageType)
                    chatSocket?.emit("send_message", payload)
                    analyticsService.track("job_chat_new_message") {
                        putString("type", getFileCategory(pendingMessage?.attachementUrl))
                        // from_gallery is true when the path lacks the app's own media folder
                        // segment, so camera, editor or scanner files saved there count as not
                        // from the gallery.
                        if (currentAttachmentPath != null) {
                            putBoolean(
                                "from_gallery",
                                !currentAttachmentPath!!.contains("/Sample App")
                            )
                        }
                    }
                } catch (exp: JSONException) {
                    Logger.logError(exp)
                }
                // Runs even when building the JSON failed, because it sits after the catch, so the
                // local file is removed whether or not the emit happened.
                currentAttachmentPath?.let { FileUtils.deleteFile(it) }
                attachmentName = null
            }
            ResourceStatus.LOADING -> {
                status.data?.let {
                    // status.data is parsed with toInt, so in LOADING it must hold a whole-number
                    // progress value.
                    loadingDialog.setProgress(it.toInt())
                }
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
            }
            ResourceStatus.ERROR -> {
                loadingDialog.dismiss()
                ToastUtils.showToast(context, getString(R.string.error_message), Toast.LENGTH_SHORT)
                attachmentName = null
            }
            ResourceStatus.OFFLINE_ERROR -> {
                loadingDialog.dismiss()
                ToastUtils.showToast(context, getString(R.string.offline_message), Toast.LENGTH_LONG)
                attachmentName = null
            }
            else -> {}
        }
    }

    private fun handleMessagesStatus(status: Resource<List<Message>>) {
        // Set before the branch so the layout reflects every status, including LOADING and the
        // error states.
        binding.viewModel = status
        when (status.status) {
            ResourceStatus.SUCCESS -> {
                // Only page 1 resets the list and marks messages read; later pages are added to
                // what the adapter already holds.
                if (status.page == 1) {
                    chatAdapter.clearMessages()
                    viewModel.markAllMessagesAsRead(jobUid)
                }
                // The second argument is true only for page 1. For example, page 3 with 20
                // messages calls setMessagesPage(list, false), and a null or empty page still
                // calls it with an empty list.
                if (status.data != null && (status.data as Collection<*>).isNotEmpty()) {
                    chatAdapter.setMessagesPage(
                        status.data,
                        status.page == 1
                    )
                } else {
                    chatAdapter.setMessagesPage(emptyList(), status.page == 1)
                }
            }
            ResourceStatus.ERROR -> chatAdapter.updateErrorState(MessageErrorType.SERVER_ERROR)
            ResourceStatus.OFFLINE_ERROR -> chatAdapter.updateErrorState(MessageErrorType.OFFLINE)
            // EMPTY passes an empty page the same way but never clears the adapter or marks
            // messages read.
            ResourceStatus.EMPTY -> chatAdapter.setMessagesPage(
                emptyList(),
                status.page == 1
            )
            // LOADING only asks the adapter to update its empty state; any error state is cleared
            // by the later SUCCESS or EMPTY page.
            ResourceStatus.LOADING -> chatAdapter.updateEmptyState()
            else -> {}
        }
    }

    /**************************************************************************************
     *                       Image Loader Interface
     *************************************************************************************/
    override fun setImageUrl(imageView: ImageView, imageUrl: String) {
        val options = RequestOptions()
        // centerCrop is applied as the default for this request manager, so every load through it
        // crops to fill the view.
        options.centerCrop()
        Glide.with(this).applyDefaultRequestOptions(options).load(imageUrl).into(imageView)
    }

    override fun loadImage(imageUrl: String?, chatMessage: Message) {
        // imageUrl!! throws on null. The URL is opened through the navigator's FileOpened intent
        // rather than the in-app image viewer.
        startActivity(navigator.createIntent(ViewIntent.FileOpened(imageUrl!!)))
    }

    override fun loadThumbnail(file: String?, chatMessage: Message) {
        if (!file.isNullOrBlank()) {
            // The file name is the last path segment. For example, a URL ending in
            // /docs/report.pdf gives report.pdf, which is stored under the app's documents folder.
            val fileNames = file.split("/")
            val fileName = fileNames[fileNames.size - 1]
            val destinationPath = FileUtils.getStorageDir(
                requireContext(),
                "/Sample App/Media/Sample App Documents"
            ).absolutePath + "/" + fileName
            val destinationFile = File(destinationPath)
            //if file exists - load in viewer.
            if (destinationFile.exists()) {
                // The file is opened only when AppUtils.getExtension finds an extension; otherwise
                // the tap does nothing.
                AppUtils.getExtension(fileName)?.let { openDocument(destinationFile, fileName) }
            } else {
                //if file is being downloaded.
                jobManager?.let { jobManager ->
                    var isFileBeingDownloaded = false
                    jobManager.getAllJobRequestsForTag("DOWNLOAD_FILE").forEach {
                        // A scheduled job counts as this download when its TAG extra is non-empty
                        // and equals the file name.
                        if (!TextUtils.isEmpty(it.extras.getString("TAG", null)) && fileName == it.extras.getString("TAG", null)) {
                            ToastUtils.showInfoToast(
                                requireContext(), resources.getString(R.string.download_in_progress),
                                Toast.LENGTH_SHORT
                            )
                            isFileBeingDownloaded = true
                            // This return leaves loadThumbnail itself, not just the lambda,
                            // because forEach is inline; nothing is scheduled after the toast.
                            return
                        }
                    }
                    if (!isFileBeingDownloaded) {
                        DownloaderJob.buildJob(file, destinationPath, fileName).schedule()
                        ToastUtils.showInfoToast(
                            requireContext(), resources.getString(R.string.download_started),
                            Toast.LENGTH_SHORT
                        )
                    }
                } ?: kotlin.run {
                    // When no JobManager exists yet, this call only creates one and schedules
                    // nothing; a later tap goes through the download branch.
                    jobManager = context?.let { JobManager.create(it) }
                }
            }
        }
    }

    override fun displayImage(imageUrl: String?, imageView: ImageView?, chatMessage: Message) {
        // The keyboard is hidden first so it does not cover the viewer.
        hideKeyboard()
        // imageView!! throws on null. A view with a transition name gets the shared-element
        // fragment on the back stack; without one, the full-screen viewer activity opens and
        // imageUrl must be non-null.
        val transitionName = ViewCompat.getTransitionName(imageView!!)
        if (transitionName != null) {
            val fragment = SharedImageViewerFragment.newInstance(
                requireContext(),
                imageUrl,
                transitionName
            )
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
        } else {
            startActivity(ImageViewerActivity.createIntent(requireContext(), imageUrl!!))
        }
    }

    /**************************************************************************************
     *                       Date Formatter Interface
     *************************************************************************************/
    override fun formatDate(date: Date): String {
        // Dates on the current day show the localized today string; any other date uses the long
        // local date format.
        return if (DateUtils.isToday(date.time)) {
            getString(R.string.today)
        } else {
            DateUtils2.localDateLongFormat.format(date)
        }
    }

    override fun formatTimestamp(date: Date): String {
        return DateUtils2.formatDisplayTime(date)
    }

    /**************************************************************************************
     *                       Date Formatter Interface Ends
     *************************************************************************************/

    /**************************************************************************************
     *                       Chat Placeholder Click Interface
     *************************************************************************************/
    override fun showPlaceholder(page: Int) {
        // Reloads exactly the page that the placeholder reports.
        viewModel.loadMessages(page, jobUid)
    }

    override fun clearCache() {
        // With items shown, the next page is requested. For example, a current page of 2 loads
        // page 3, and an empty adapter starts again from page 1.
        if (chatAdapter.itemCount > 0) {
            viewModel.loadMessages(viewModel.getCurrentPage() + 1, jobUid)
        } else {
            viewModel.loadMessages(1, jobUid)
        }
    }

    override fun onBackClicked() {
        // Always requests the page after the view model's current page.
        viewModel.loadMessages(viewModel.getCurrentPage() + 1, jobUid)
    }

    override fun onSendClicked(message: String) {
        Logger.log("On Send Clicked")
        // Only the local copy is prepared here. It appears in the list when message_delivered
        // stamps it with the server uid, and its messageType stays null.
        val payload = JSONObject()
        try {
            payload.put("job_uid", jobUid)
            payload.put("token", authToken)
            payload.put("message", message)
            payload.put("message_type", "TEXT")
            // userId!! throws if no user id was stored.
            pendingSender = User(userUid = userId!!, firstName = "", lastName = "", email = "")
            pendingMessage =
                JobMessage(messageUid = null, jobUid = jobUid, messageType = null, message = null, attachementUrl = null, jobMessageSentBy = pendingSender!!, createdAt = Calendar.getInstance().time)
            pendingMessage!!.message = message
            Logger.log("Message: %s", message)
            chatSocket?.emit("send_message", payload)
            analyticsService.track("job_chat_new_message") {
                putString("type", "TEXT")
            }
        } catch (exp: JSONException) {
            Logger.logError(exp)
        }
    }

    override fun onRichContentSelected(attachmentUrl: String) {
        Logger.log("On Rich content from keyboard Clicked")
        val payload = JSONObject()
        try {
            payload.put("job_uid", jobUid)
            payload.put("token", authToken)
            // Putting null into a JSONObject removes the key, so the payload carries no message
            // field, only the URL and the IMAGE type.
            payload.put("message", null)
            payload.put("attachement_url", attachmentUrl)
            payload.put("message_type", "IMAGE")
            pendingSender = User(userUid = userId!!, firstName = "", lastName = "", email = "")
            pendingMessage =
                JobMessage(messageUid = null, jobUid = jobUid, messageType = null, message = null, attachementUrl = null, jobMessageSentBy = pendingSender!!, createdAt = Calendar.getInstance().time)
            pendingMessage!!.messageType = "IMAGE"
            // The local copy takes whatever attachmentName the last picker left, which may be
            // null.
            pendingMessage!!.message = attachmentName
            pendingMessage!!.attachementUrl = attachmentUrl
            chatSocket?.emit("send_message", payload)
            analyticsService.track("job_chat_new_message") {
                putString("type", "IMAGE")
                putBoolean("from_gallery", false)
            }
        } catch (exp: JSONException) {
            Logger.logError(exp)
        }
    }

    /**************************************************************************************
     *                       Chat Placeholder Click Interface Ends
     *************************************************************************************/

    /**************************************************************************************
     *                        Image Viewer Interface
     *************************************************************************************/
    override fun showImage(imageView: ImageView, imageUrl: String) {
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.image_placeholder).into(imageView)
    }

    override fun setPlaceholder(imageView: ImageView, imageUrl: String) {
        // asBitmap decodes a still image, so animated content shows a single frame.
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .placeholder(R.drawable.image_placeholder).into(imageView)
    }

    override fun loadInto(imageView: ImageView, imageUrl: String?) {
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.user_placeholder).into(imageView)
    }

    override fun cancelAll() {
        // Requests RECORD_AUDIO under code 12345, which is the only code that
        // onRequestPermissionsResult handles.
        PermissionUtils.requestPermissions(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            12345
        )
    }

    override fun getToken(): String {
        // Returns the name that FileUtils.getTempAudioFileName builds inside the sent-audio
        // folder.
        return FileUtils.getTempAudioFileName(
            requireContext(),
            "/Sample App/Media/Sample App Audio/.sent"
        )
    }

    override fun onAudioRecorded(file: File?, list: ArrayList<Int>?) {
        // A null file is ignored; otherwise the recording is uploaded by path, and its result
        // arrives through handleSendStatus.
        if (file != null) {
            viewModel.uploadFileFromPath(file.absolutePath)
        }
    }

    /**************************************************************************************
     *                       Image Viewer Interface Ends
     *************************************************************************************/

    override fun onAttachmentPicked(attachmentType: AttachmentType) {
        // Maps each sheet choice to its launcher; any other type is ignored.
        when(attachmentType) {
            AttachmentType.TAKE_PICTURE -> launchCameraCapture()
            AttachmentType.RECORD_VIDEO -> launchVideoRecorder()
            AttachmentType.GALLERY -> launchGalleryPicker()
            AttachmentType.DOCUMENT -> launchDocumentPicker()
            AttachmentType.SCAN -> launchScanner()
            AttachmentType.AUDIO -> launchAudioPicker()
            else -> {
                //do nothing
            }
        }
    }

    private fun launchScanner() {
        // Without CAMERA permission, the scanner is not launched and the permission is requested
        // under code 996 instead.
        if (PermissionUtils.hasPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            )
        ) {
            val scanIntent = Intent(
                requireContext(),
                ScanActivity::class.java
            )
            // The scanner saves into the sent-images folder, and the path comes back under request
            // 217 as the scannedResult extra.
            scanIntent.putExtra(
                "PATH_TO_SAVE", FileUtils.getStorageDir(
                    requireContext(),
                    "/Sample App/Media/Sample App Images/.sent"
                ).path
            )
            startActivityForResult(
                scanIntent,
                217
            )

            analyticsService.track("job_chat_add_attachment") {
                putString("type", "SCAN")
            }
        } else {
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                996
            )
        }
    }

    private fun submitMessageToAdapter(message: JobMessage?) {
        // A null message is ignored; otherwise it is converted with toAttachment and appended at
        // the end of the list.
        message?.let {
            chatAdapter.appendMessage(message.toAttachment())
        }
    }

    /**************************************************************************************
     *                   Attachment Selectors, file pickers etc. starts
     *************************************************************************************/
    override fun uploadImage(uri: Uri) {
        // Returns silently, with no snackbar, when the size is unknown or above the limit.
        if (!isUriWithinSizeLimit(uri)) {
            return
        }
        viewModel.uploadFile(uri)
    }

    override fun release() {
        // The attachment sheet opens only with CAMERA permission, even for choices that do not use
        // the camera.
        if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
            val bottomSheet = AttachmentSheet.create()
            bottomSheet.setListener(this)
            bottomSheet.show(requireFragmentManager(), "CHAT_ATTACHMENT_BOTTOM_SHEET")
        } else {
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                996
            )
        }
    }

    /**
     * Launch the camera app to capture a image and save the image file in sent folder
     */
    private fun launchCameraCapture() {
        // The URI and path are kept only if some app can handle the intent; the analytics event is
        // tracked either way.
        val (uri, intent, path) = AppUtils.cameraCaptureIntent(context)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            cameraImageUri = uri
            cameraImagePath = path
            startActivityForResult(intent, 223)
        }
        analyticsService.track("job_chat_add_attachment") {
            putString("type", "PICTURE")
        }
    }

    private fun launchGalleryPicker() {
        // Allows a single item of any media type with no in-picker camera button; the result
        // returns under 553.
        val pickerConfig = PickerConfig {
            showToolbar = true
            title = getString(R.string.picker_title)
            subtitle = getString(R.string.picker_message)
            showDone = true
            selectionMode = SelectionMode.SINGLE
            mediaFilter = MediaFilter.ALL
            showCameraButton = false
            style = R.style.pickerStyle
            accentColor = requireContext().getThemeColor(R.attr.pickerAccentColor)
        }
        startActivityForResult(
            PickerLauncher.createIntent(requireContext(), pickerConfig),
            553
        )
        analyticsService.track("job_chat_add_attachment") {
            putString("type", "GALLERY")
        }
    }

    private fun launchVideoRecorder() {
        // The recorder receives the byte limit, and its file path returns under 102, where it is
        // checked again.
        startActivityForResult(
            VideoRecordActivity.createIntent(
                requireContext(),
                configManager.companyPolicy.getMaxAttachmentSizeBytes()
            ), 102
        )
        analyticsService.track("job_chat_add_attachment") {
            putString("type", "VIDEO")
        }
    }

    private fun launchAudioPicker() {
        // The audio URI returns under 1232.
        startActivityForResult(AppUtils.audioPickerIntent(), 1232)
        analyticsService.track("job_chat_add_attachment") {
            putString("type", "AUDIO")
        }
    }

    private fun launchDocumentPicker() {
        // The document URI returns under 1231.
        startActivityForResult(AppUtils.documentPickerIntent(), 1231)
        analyticsService.track("job_chat_add_attachment") {
            putString("type", "DOCUMENT")
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery pick: only the first selected item with a non-empty path is used. Videos are
        // size-checked and uploaded directly; images go to the editor under 333 first.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 553 && data != null) {
            val selected = SelectedImagesExtractor.getSelectedImages(data)
            val item = selected?.firstOrNull()
            item?.path?.takeIf { it.isNotEmpty() }?.let {
                if (MediaUtils.isVideo(item)) {
                    if (isFileWithinSizeLimit(File(it))) {
                        viewModel.uploadFileFromPath(it)
                    } else {
                        showFileTooLargeSnackbar(File(it))
                    }
                } else {
                    startActivityForResult(
                        ImageEditorActivity.createIntentForPath(
                            requireContext(),
                            it, false
                        ), 333
                    )
                }
            }
        } else if (resultCode == android.app.Activity.RESULT_OK && requestCode == 333) {
            // Editor result from the gallery or camera path: the edited file is recorded as the
            // current attachment and uploaded by path.
            val path = data?.getStringExtra("FILE_PATH")
            if (path != null && path.isNotBlank()) {
                currentAttachmentPath = path
                viewModel.uploadFileFromPath(path)
            }
        } else if (requestCode == 223) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                // The URI only gates the step; the editor opens with the saved cameraImagePath,
                // restored after recreation, and a true flag, unlike the false flag used for
                // gallery images.
                if (cameraImageUri != null) {
                    startActivityForResult(
                        ImageEditorActivity.createIntentForPath(
                            requireContext(),
                            cameraImagePath!!, true
                        ), 333
                    )
                }
            }
        } else if (resultCode == android.app.Activity.RESULT_OK && requestCode == 102) {
            // Recorder result: the path is stored before the size check, so an oversize video
            // shows the snackbar but still leaves currentAttachmentPath set.
            val path = data?.getStringExtra("FILE_PATH")
            if (path != null && path.isNotBlank()) {
                currentAttachmentPath = path
                if (isFileWithinSizeLimit(File(path))) {
                    viewModel.uploadFileFromPath(path)
                } else {
                    showFileTooLargeSnackbar(File(path))
                }
            }
        } else if (resultCode == android.app.Activity.RESULT_OK && requestCode == 1232) {
            if (data != null) {
                // The URI string is kept and parsed back for the upload. The name is stored first,
                // so handleSendStatus can send it with the URL.
                currentAttachmentPath = data.data.toString()
                val applicationContext = requireContext().applicationContext
                val fileInfo = AppUtils.getFileNameAndSize(applicationContext, data.data!!)
                attachmentName = fileInfo.first
                // For example, 12,582,912 bytes is 12.0 MB, which uploads when the policy allows
                // 12 MB or more and otherwise shows the size snackbar.
                if (isWithinSizeLimit(fileInfo.second)) {
                    viewModel.uploadFile(Uri.parse(currentAttachmentPath))
                } else {
                    showUploadSizeSnackbar(fileInfo.second, fileInfo.first)
                }
            }
        } else if (resultCode == android.app.Activity.RESULT_OK && requestCode == 1231) {
            if (data != null) {
                currentAttachmentPath = data.data.toString()
                val applicationContext = requireContext().applicationContext
                val fileInfo = AppUtils.getFileNameAndSize(applicationContext, data.data!!)
                attachmentName = fileInfo.first
                if (isWithinSizeLimit(fileInfo.second)) {
                    viewModel.uploadFile(Uri.parse(currentAttachmentPath))
                } else {
                    showUploadSizeSnackbar(fileInfo.second, fileInfo.first)
                }
            }
        } else if (requestCode == 217) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                // The scanner reports its saved file path in the scannedResult extra; a blank or
                // missing value uploads nothing.
                val result = data?.extras?.getString("scannedResult")
                if (result != null && result.isNotBlank()) {
                    currentAttachmentPath = result
                    viewModel.uploadFileFromPath(result)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            12345 -> if (grantResults.isNotEmpty()) {
                // On a denial, the settings dialog appears only when no permission still shows a
                // rationale. For example, RECORD_AUDIO denied with don't ask again gives false
                // from shouldShowRequestPermissionRationale, which leads to the dialog.
                if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                    var neverAskClicked = true
                    for (permission: String in permissions) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                            neverAskClicked = false
                            break
                        }
                    }
                    if (neverAskClicked) {
                        val notePermission =
                            resources.getString(R.string.note_permission_audio)
                        val cancelMessage =
                            resources.getString(R.string.note_cancel_message)
                        showPermissionDialog(notePermission, cancelMessage)
                    } else {
                        ToastUtils.showToast(
                            requireContext(),
                            resources.getString(R.string.audio_permission_denied),
                            Toast.LENGTH_LONG
                        )
                    }
                } else {
                    ToastUtils.showSuccessToast(
                        requireContext(), resources.getString(R.string.permission_denied),
                        Toast.LENGTH_LONG
                    )
                }
            }
        }
    }

    /**
     * This is a common function to show the alert dialog
     * @param permission this is used show in the permission alert dialog
     * @param cancelMsg this is shown if user clicks on cancel button in permission alert dialog
     */
    private fun showPermissionDialog(permission: String, cancelMsg: String) {
        // The positive button opens this app's settings page; the negative button shows the cancel
        // message as a toast.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.permission_dialog_title)
            .setMessage(permission)
            .setPositiveButton(R.string.open_settings) { dialog, which ->
                openAppSettings(dialog, which)
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
                showCancelToast(cancelMsg, dialog, which)
            }
            .show()
    }

    private fun openDocument(file: File, nameWithExtension: String) {
        context?.let {
            val openInViewerIntent = AppUtils.openFileIntent(it, file, nameWithExtension)
            // Starts the viewer only when some app resolves the intent; otherwise a no-app toast
            // is shown.
            if (openInViewerIntent.resolveActivity(it.packageManager) != null) {
                it.startActivity(openInViewerIntent)
            } else {
                ToastUtils.showToast(it, it.getString(R.string.no_app_for_file), Toast.LENGTH_SHORT)
            }
        }
    }
    /**************************************************************************************
     *                   Attachment Selectors, file pickers etc. ends
     *************************************************************************************/

    /**************************************************************************************
     *                       Callback functions for permission dialog
     *************************************************************************************/
    private fun openAppSettings(dialog: DialogInterface?, which: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package URI for this app targets its own details page in system settings.
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun showCancelToast(cancelMessage: String, dialog: DialogInterface?, which: Int) {
        ToastUtils.showToast(requireContext(), cancelMessage, Toast.LENGTH_LONG)
    }
    /**************************************************************************************
     *                       Callback functions for permission dialog ends
     *************************************************************************************/

    /**************************************************************************************
     *                            ImageView Click Interface
     *************************************************************************************/
    override fun clearImage(imageView: ImageView) {
        // Cancels any pending Glide load for the view so a recycled row does not receive an
        // earlier image.
        Glide.with(this).clear(imageView) //Remove glide request manually
    }
    /**************************************************************************************
     *                           ImageView Click Interface Ends
     *************************************************************************************/

    /**************************************************************************************
     *                                Chat Socket callbacks
     *************************************************************************************/

    private val connectListener = Emitter.Listener { onSocketConnected(it) }
    /**
     * The socket library calls these listeners on its own thread, not the main thread, which is
     * why the handlers post UI work through runOnUiThread. They are fields so the same instances
     * are registered in connectSocketListeners.
     */
    private val disconnectListener = Emitter.Listener { onSocketDisconnected(it) }
    private val connectErrorListener = Emitter.Listener { onSocketConnectError(it) }
    private val newMessageListener = Emitter.Listener { onNewMessageReceived(it) }
    private val messageDeliveredListener =
        Emitter.Listener { onMessageDelivered(it) }
    private val messageErrorListener = Emitter.Listener { onMessageError(it) }

    private fun onSocketConnected(args: Array<Any?>) {
        // Runs on every connect, including reconnects, so join_chat is emitted again with the job
        // uid and token each time.
        socketConnected = true
        Logger.log("///////// Socket Connected ////////////")
        val payload = JSONObject()
        try {
            payload.put("job_uid", jobUid)
            payload.put("token", authToken)
            chatSocket?.emit("join_chat", payload)
        } catch (exp: JSONException) {
            Logger.logError(exp)
        }
    }

    private fun onSocketConnectError(args: Array<Any?>) {
        Logger.log("///////// Socket Connect Error ////////////")
        // Logs each error argument the socket passes; no retry is started here.
        for (err: Any? in args) {
            Logger.log(err.toString())
        }
    }

    private fun onSocketDisconnected(args: Array<Any?>) {
        // Only the flag changes; the socket keeps its listeners.
        socketConnected = false
        Logger.log("///////// Socket Disconnected ////////////")
    }

    private fun onMessageDelivered(args: Array<Any?>) {
        // Expects the first argument to be a JSONObject. A blank message_uid leaves the pending
        // copy without a uid, but it is still appended.
        val json = args[0] as JSONObject
        Logger.log("On Message Delivered")
        Logger.log(json.toString())
        val messageUid = (args[0] as JSONObject).getString("message_uid")
        if (!messageUid.isNullOrBlank()) {
            pendingMessage?.messageUid = messageUid
        }
        // Skips the UI work once the fragment has no activity.
        if (activity != null) {
            requireActivity().runOnUiThread {
                refreshMessageStatus()
            }
        }
    }

    private fun refreshMessageStatus() {
        // Any non-success binding state, such as EMPTY or ERROR, is replaced with
        // Resource.of(null) before the pending copy is appended.
        if (binding.viewModel != null && binding.viewModel?.status != ResourceStatus.SUCCESS) {
            binding.viewModel = Resource.of(null)
        }
        submitMessageToAdapter(pendingMessage)
    }

    private fun onMessageError(args: Array<Any?>) {
        val json = args[0] as JSONObject
        Logger.log("On Message Error")
        Logger.log(json.toString())
    }

    private fun onNewMessageReceived(args: Array<Any?>) {
        val json = args[0] as JSONObject
        Logger.log("On New Message Received")
        Logger.log(json.toString())
        try {
            // The sender's names, uid and picture are read from the sender object; any missing key
            // throws JSONException and the whole event is dropped after the stack trace is
            // printed.
            senderFirstName = json.getJSONObject("sender").getString("first_name")
            senderLastName = json.getJSONObject("sender").getString("last_name") ?: ""
            receivedSender = User(
                userUid = json.getJSONObject("sender").getString("user_uid"),
                email = "",
                firstName = senderFirstName!!,
                lastName = senderLastName,
                profilePicture = json.getJSONObject("sender").getString("profile_picture")
            )
            // created_at is converted to local time; if it fails to parse, the current time is
            // used instead.
            try {
                receivedMessage = JobMessage(
                    messageUid = json.getString("message_uid"),
                    jobUid = jobUid,
                    messageType = null,
                    message = null,
                    attachementUrl = null,
                    jobMessageSentBy = receivedSender!!,
                    createdAt = DateUtils2.toLocalDateTime(json.getString("created_at"))
                )
            } catch (ignored: ParseException) {
                receivedMessage = JobMessage(
                    messageUid = json.getString("message_uid"),
                    jobUid = jobUid,
                    messageType = null,
                    message = null,
                    attachementUrl = null,
                    jobMessageSentBy = receivedSender!!,
                    createdAt = Calendar.getInstance().time
                )
            }
            // message and attachement_url are copied only when present, so a text-only or
            // attachment-only event leaves the other field null.
            if (json.has("message"))
                receivedMessage!!.message = json.getString("message")
            if (json.has("attachement_url"))
                receivedMessage!!.attachementUrl = json.getString("attachement_url")
            if (activity != null) {
                requireActivity().runOnUiThread {
                    showReceivedMessage()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun showReceivedMessage() {
        // Clears a non-success binding state the same way refreshMessageStatus does before the
        // received message is appended.
        if (binding.viewModel != null && binding.viewModel?.status != ResourceStatus.SUCCESS) {
            binding.viewModel = Resource.of(null)
        }
        submitMessageToAdapter(receivedMessage)
    }
    /**************************************************************************************
     *                                Chat Socket callbacks Ends
     *************************************************************************************/

    override fun onDestroyView() {
        super.onDestroyView()
        // Because onViewCreated builds a new socket each time, leaving here pairs every view with
        // exactly one join and one leave attempt.
        leaveChat()
    }

    override fun onPause() {
        super.onPause()
        // Stops any playing media and marks the job's messages read in app scope, so the call does
        // not depend on this screen staying alive.
        if (::chatAdapter.isInitialized) {
            chatAdapter.stopPlayback()
            viewModel.markAllMessagesAsReadAppScope(jobUid)
        }
    }

    override fun onResume() {
        super.onResume()
        if (::chatAdapter.isInitialized) {
            // Lets the adapter update its playing item when the screen returns.
            chatAdapter.refreshPlayingItem()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The camera state is written before super so it is in the bundle that onViewStateRestored
        // reads back.
        outState.putParcelable("IMAGE_URI", cameraImageUri)
        outState.putString("IMAGE_PATH", cameraImagePath)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // Restores the camera state so a 223 result delivered after recreation still reaches
            // the editor with the right path.
            cameraImageUri = it.getParcelable("IMAGE_URI")
            cameraImagePath = it.getString("IMAGE_PATH")
        }
    }

    private fun showFileTooLargeSnackbar(file: File) {
        // Integer division floors to whole megabytes. For example, 7,340,031 bytes shows as 6 MB
        // even though it is just under 7.
        val fileSizeMB = file.length() / (1024 * 1024)
        val root = binding.root
        val text = getString(
            R.string.file_size_exceeded,
            "${configManager.companyPolicy.getMaxAttachmentSize()} MB",
            file.name,
            "$fileSizeMB MB"
        )
        val severity = Severity.DEFAULT
        // The snackbar stays until dismissed, and its text may wrap to five lines so long file
        // names stay readable.
        val snackbar = Snackbar.make(root, text, Snackbar.LENGTH_INDEFINITE)
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
            snackbar.setActionTextColor(root.resources.getColor(AppColors.errorActionText))
        }
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snackbar.action(CommonStringRes.dismiss) { snackbar.dismiss() }
        snackbar.show()
    }

    private fun showUploadSizeSnackbar(sizeBytes: Long, name: String) {
        // Same as showFileTooLargeSnackbar, but it takes the byte count and name reported for a
        // picked URI instead of reading a File. For example, 10,485,760 bytes shows as 10 MB.
        val fileSizeMB = sizeBytes / (1024 * 1024)
        val root = binding.root
        val text = getString(
            R.string.file_size_exceeded,
            "${configManager.companyPolicy.getMaxAttachmentSize()} MB",
            name,
            "$fileSizeMB MB",
        )
        val severity = Severity.DEFAULT
        val snackbar = Snackbar.make(root, text, Snackbar.LENGTH_INDEFINITE)
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
            snackbar.setActionTextColor(root.resources.getColor(AppColors.errorActionText))
        }
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snackbar.action(R.string.dismiss) { snackbar.dismiss() }
        snackbar.show()
    }
}
