/*
 * Collects a customer's name, an optional satisfaction rating with feedback text, and a drawn
 * signature on a landscape screen, then hands the signature to the view model for upload and
 * returns everything to the caller. Callers build the launch intent with createIntent, and
 * onCreate reads those extras, wires the click handling and starts observing the view model's
 * result. Continue checks the rating and name, writes the pad's bitmap as a JPEG into the cache
 * directory and passes that path to the view model. On a success result the cached file is
 * deleted, and the name, signature URL, rating and trimmed feedback become the OK result before
 * the activity finishes.
 */
package zuper.features.auth.customersignature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import app.includes.AppColors
import app.helpers.BitmapUtils
import logging.Logger
import resource.ResourceStatus
import app.signature.SignatureViewModel
import utils.ToastUtils
import view.binding.activityViewBinding
import zuper.features.auth.R
import zuper.features.auth.databinding.ActivityCustomerSignatureBinding
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import com.google.android.material.R as MaterialR

class CustomerSignatureActivity :
    BaseActivity(R.layout.activity_customer_signature), View.OnClickListener {

    private var customerName: String? = null
    /**
     * Reassigned on each Continue attempt that writes a file, and read again when a success result
     * arrives so that file can be deleted.
     */
    private var signatureFile: File? = null
    /**
     * Stays null until a rating container is tapped, then holds HAPPY, NEUTRAL or UNHAPPY;
     * Continue treats null or empty as no rating.
     */
    private var rating: String? = null
    private var requireCustomerFeedback: Boolean = false
    /**
     * Defaults to true, the same default loadExtras uses when the extra is absent.
     */
    private var requireSigningForInput: Boolean = true

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SignatureViewModel

    private val binding: ActivityCustomerSignatureBinding by activityViewBinding(CustomerSignatureBinder.INSTANCE)

    companion object {
        private const val JPEG_NAME = "cust_sign.jpg"
        private const val HAPPY = "HAPPY"
        private const val NEUTRAL = "NEUTRAL"
        private const val UNHAPPY = "UNHAPPY"

        // The extra keys written here must match the keys read in loadExtras.
        fun createIntent(
            context: Context,
            customerName: String?,
            requireCustomerFeedback: Boolean,
            requireSigningForInput: Boolean,
        ): Intent {
            val intent = Intent(context, CustomerSignatureActivity::class.java)
            intent.putExtra("CUSTOMER_NAME", customerName)
            intent.putExtra("REQUIRE_CUSTOMER_FEEDBACK", requireCustomerFeedback)
            intent.putExtra("REQUIRE_SIGNING_FOR_INPUT", requireSigningForInput)
            return intent
        }
    }

    /**
     * Lazy, so the dialog is only built when the first LOADING status arrives; it cannot be
     * cancelled, which keeps it on screen until a result status dismisses it.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.updating_job)
            .setMessage(R.string.loading_msg)
            .setProgress(true, 0)
            .build()
    }

    override fun getScreenName(): String = "CUSTOMER_SIGNATURE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Must be assigned before observeViewModel runs, because that method subscribes to this
        // view model.
        viewModel = ViewModelProvider(this, viewModelFactory)[SignatureViewModel::class.java]
        loadExtras()
        setupViews()
        observeViewModel()
    }

    private fun loadExtras() {
        customerName = intent.getStringExtra("CUSTOMER_NAME")
        requireCustomerFeedback = intent.getBooleanExtra("REQUIRE_CUSTOMER_FEEDBACK", false)
        requireSigningForInput = intent.getBooleanExtra("REQUIRE_SIGNING_FOR_INPUT", true)
    }

    private fun setupViews() {
        binding.phoneInput.clearFocus()
        binding.clearButton.setOnClickListener(this)
        binding.continueButton.setOnClickListener(this)
        binding.secondContainer.setOnClickListener(this)
        binding.thirdContainer.setOnClickListener(this)
        binding.fourthContainer.setOnClickListener(this)
        binding.editCustomerName.setText(customerName ?: "")
        // When the name field is hidden, Continue also skips the name check, so only the rating
        // rule can block the upload.
        binding.editCustomerName.visibility = if (requireSigningForInput) View.VISIBLE else View.GONE
        if (requireCustomerFeedback) {
            // Moving the guideline to 30% of the layout makes room for the rating and feedback
            // section that is shown next.
            binding.guideline.setGuidelinePercent(0.3f)
            binding.signatureContainer.visibility = View.VISIBLE
        }
    }

    private fun observeViewModel() {
        viewModel.signatureResult.observe(this) {
            // Null emissions are ignored, so the dialog and the result are left unchanged.
            it ?: return@observe
            when (it.status) {
                ResourceStatus.LOADING -> loadingDialog.showDialog()
                ResourceStatus.SUCCESS -> {
                    // Inside this let, it is the cached JPEG; after the block, it refers to the
                    // observed result again, whose data becomes the signature URL.
                    signatureFile?.let {
                        if (it.exists()) {
                            it.delete()
                        }
                    }
                    loadingDialog.dismissDialog()
                    val data = Intent()
                    data.putExtra("NAME", binding.editCustomerName.text.toString())
                    data.putExtra("SIGNATURE_URL", it.data)
                    data.putExtra("RATING", rating)
                    // The predicate trims every leading and trailing character whose code is at
                    // most a space, so control characters are dropped along with blanks.
                    data.putExtra("FEEDBACK", binding.phoneInput.text.toString().trim { it <= ' ' })
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
                // Both error statuses only close the dialog, which leaves the screen open so the
                // user can press Continue again.
                ResourceStatus.OFFLINE_ERROR -> loadingDialog.dismissDialog()
                ResourceStatus.ERROR -> loadingDialog.dismissDialog()
                else -> {}
            }
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, Intent())
        super.onBackPressed()
    }

    override fun onBackClicked() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clear_button -> binding.signaturePad.clear()
            R.id.continue_button -> {
                // The rating is checked before the name, so a missing rating is reported first
                // even when the name is also blank.
                if (requireCustomerFeedback && TextUtils.isEmpty(rating)) {
                    snackbar(binding.root, getString(R.string.valid_ratings_msg))
                    return
                }
                // isBlank is true for empty and whitespace-only text; the inner check then splits
                // them, so an empty field shows a toast and a value such as two spaces shows a
                // snackbar.
                if (requireSigningForInput && binding.editCustomerName.text.toString().isBlank()) {
                    if (TextUtils.isEmpty(binding.editCustomerName.text.toString())) {
                        val name = resources.getString(R.string.sign_customer_name_from_signature)
                        ToastUtils.showToast(applicationContext, name, Toast.LENGTH_SHORT)
                    } else {
                        snackbar(binding.root, getString(R.string.pls_enter_customer_name))
                    }
                } else {
                    try {
                        // The fixed file name means each attempt overwrites the previous cached
                        // signature.
                        signatureFile = File(cacheDir, JPEG_NAME)
                        // The pad's bitmap is scaled through BitmapUtils with the argument 700
                        // before it is compressed.
                        val btmp = BitmapUtils.scaleBitmap(binding
                            .signaturePad
                            .signatureBitmap, 700)
                        val buffer = BufferedOutputStream(FileOutputStream(signatureFile))
                        btmp.compress(Bitmap.CompressFormat.JPEG, 100, buffer)
                        // Closing the stream flushes the buffered bytes, so the file is complete
                        // before its path is passed to the upload.
                        buffer.close()
                        viewModel.uploadSignature(signatureFile!!.absolutePath)
                    } catch (e: IOException) {
                        snackbar(binding.root, getString(R.string.pls_enter_customer_name))
                        Logger.logException(e)
                    }
                }

            }

            R.id.second_container -> {
                applyRating(HAPPY)
            }

            R.id.third_container -> {
                applyRating(NEUTRAL)
            }

            R.id.fourth_container -> {
                applyRating(UNHAPPY)
            }

        }
    }

    /**
     * Each branch highlights one text and image pair, resets the other two to the default style,
     * and stores the rating: HAPPY uses titleText and firstImage, NEUTRAL uses subtitleText and
     * secondImage, and UNHAPPY uses footerText and thirdImage. Only the selected text gets an
     * explicit colour, and any other string changes nothing.
     */
    private fun applyRating(rating: String) {
        when (rating) {
            UNHAPPY -> {
                binding.footerText.setTextAppearance(this, R.style.RatingTextSelected)
                binding.footerText.setTextColor(resources.getColor(R.color.rating_selected))
                binding.thirdImage.setImageDrawable(resources.getDrawable(R.drawable.ic_unhappy_selected))
                binding.titleText.setTextAppearance(this, R.style.RatingTextDefault)
                binding.firstImage.setImageDrawable(resources.getDrawable(R.drawable.ic_happy_unselected))
                binding.subtitleText.setTextAppearance(this, R.style.RatingTextDefault)
                binding.secondImage.setImageDrawable(resources.getDrawable(R.drawable.ic_neutral_unselected))
                this.rating = rating
            }

            HAPPY -> {
                binding.titleText.setTextAppearance(this, R.style.RatingTextSelected)
                binding.titleText.setTextColor(resources.getColor(R.color.rating_selected))
                binding.firstImage.setImageDrawable(resources.getDrawable(R.drawable.ic_happy_selected))
                binding.subtitleText.setTextAppearance(this, R.style.RatingTextDefault)
                binding.secondImage.setImageDrawable(resources.getDrawable(R.drawable.ic_neutral_unselected))
                binding.footerText.setTextAppearance(this, R.style.RatingTextDefault)
                binding.thirdImage.setImageDrawable(resources.getDrawable(R.drawable.ic_unhappy_unselected))
                this.rating = rating
            }
            NEUTRAL -> {
                binding.subtitleText.setTextAppearance(this, R.style.RatingTextSelected)
                binding.subtitleText.setTextColor(resources.getColor(R.color.rating_selected))
                binding.secondImage.setImageDrawable(resources.getDrawable(R.drawable.ic_neutral_selected))
                binding.titleText.setTextAppearance(this, R.style.RatingTextDefault)
                binding.firstImage.setImageDrawable(resources.getDrawable(R.drawable.ic_happy_unselected))
                binding.footerText.setTextAppearance(this, R.style.RatingTextDefault)
                binding.thirdImage.setImageDrawable(resources.getDrawable(R.drawable.ic_unhappy_unselected))
                this.rating = rating
            }
        }
    }

    /**
     * Shows a message with the error background and action colours, allowing up to five lines of
     * text so long messages are not cut off at the default limit.
     */
    private fun snackbar(view: View,
                         msg: String,
                         duration:
                         Int = Snackbar.LENGTH_LONG) {
        val snackBar = Snackbar.make(view, msg, duration)
        snackBar.setBackgroundTint(view.resources.getColor(AppColors.snackbarErrorBackground))
        snackBar.setActionTextColor(view.resources.getColor(AppColors.snackbarActionText))
        // The safe cast means that if the text view is not found, the line limit is simply not
        // applied.
        val mainTextView = (snackBar.view.findViewById<View>(MaterialR.id.snackbar_text) as? TextView)
        mainTextView?.setMaxLines(5)
        snackBar.show()
    }

    override fun onResume() {
        super.onResume()
        // On SDK 27 and above, landscape is applied again on every resume, pairing with the
        // portrait switch made in onPause.
        if (Build.VERSION.SDK_INT >= 27) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    override fun onPause() {
        super.onPause()
        // Back to portrait while paused; landscape is restored in onResume
        if (Build.VERSION.SDK_INT >= 27) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    /**
     * A function object handed to activityViewBinding that binds the generated binding class to
     * the activity's root view; a single shared INSTANCE is used for that.
     */
    private class CustomerSignatureBinder : (View) -> ActivityCustomerSignatureBinding {
        override fun invoke(view: View): ActivityCustomerSignatureBinding {
            return ActivityCustomerSignatureBinding.bind(view)
        }

        companion object {
            val INSTANCE = CustomerSignatureBinder()
        }
    }
}
