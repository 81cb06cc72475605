/*
 * Password-reset screen that collects a company name and an email, checks them locally, then asks
 * ForgotPasswordViewModel to send the request. onCreate must get the view model before
 * observeViewModel, and must read the "COMPANY_NAME" extra before prefilling the name field.
 * Results come back through resultLiveData. Each status is mapped to showing or hiding the loading
 * dialog and to a snackbar built by the View.showSnackbar extension.
 */
package zuper.features.auth.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.auth.ForgotPasswordViewModel
import app.chat.Severity
import resource.Resource
import resource.ResourceStatus
import app.helpers.AppUtils
import app.includes.AppColors
import auth.ErrorStrings
import auth.LayoutIds
import auth.ViewIds
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import ui.base.BaseActivity
import view.binding.activityViewBinding
import javax.inject.Inject
import viewbinding.InputFormBinding

class ForgotPasswordActivity : BaseActivity(LayoutIds.activityForgotPassword), View.OnClickListener {

  companion object {
    /**
     * Stores companyName under "COMPANY_NAME", the same key readCompanyName reads. A null name
     * leaves the name field empty.
     */
    fun newIntent(context: Context?, companyName: String?): Intent {
      val intent = Intent(context, ForgotPasswordActivity::class.java)
      intent.putExtra("COMPANY_NAME", companyName)
      return intent
    }
  }

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject
  lateinit var commonUtils: AppUtils
  lateinit var viewModel: ForgotPasswordViewModel
  private var companyName: String? = null

  private val binding: InputFormBinding by activityViewBinding(InputFormBinding::bind)
  /**
   * Built lazily, so the dialog exists only once the first LOADING status arrives. It is not
   * cancelable, so the user cannot dismiss it while a request is running.
   */
  private val loadingDialog: LoadingDialog by lazy {
    LoadingDialog.Builder(this)
      .setCancelable(false)
      .setMessage(ErrorStrings.loadingMessage)
      .setTitle(ErrorStrings.loadingTitle)
      .setProgress(true, 0)
      .build()
  }

  private fun readCompanyName() {
    companyName = intent.getStringExtra("COMPANY_NAME")
  }

  private fun prefillCompanyName() {
    binding.nameInput.setText(companyName)
    // Focus goes to the email field because the name is normally already filled in.
    binding.emailLayout.requestFocus()
  }

  private fun setClickListeners() {
    binding.saveButton.setOnClickListener(this)
    binding.backButton.setOnClickListener(this)
  }

  /**
   * The checks run in order and stop at the first failure, so only one snackbar is shown. For
   * example, name "" with email "x" reports only that the name is required. The method returns
   * true only when all three checks pass.
   */
  private fun validateInputs(name: String?, email: String?): Boolean {
    if (TextUtils.isEmpty(name)) {
      binding.root.showSnackbar(
          message = binding.root.resources.getString(ErrorStrings.nameRequired),
          length = Snackbar.LENGTH_LONG,
          severity = Severity.ERROR
      )
      return false
    }
    if (TextUtils.isEmpty(email)) {
      binding.root.showSnackbar(
          message = binding.root.resources.getString(ErrorStrings.emailRequired),
          length = Snackbar.LENGTH_LONG,
          severity = Severity.ERROR
      )
      return false
    }
    if (!commonUtils.isValidEmail(email)) {
      binding.root.showSnackbar(
          message = binding.root.resources.getString(ErrorStrings.invalidEmail),
          length = Snackbar.LENGTH_LONG,
          severity = Severity.ERROR
      )
      return false
    }
    return true
  }

  // Error snackbars get the error colours; the text may span up to five lines.
  private fun View.showSnackbar(message: String, length: Int, severity: Severity) {
    val snackbar = Snackbar.make(this, message, length)
    if (severity == Severity.ERROR) {
      snackbar.setBackgroundTint(resources.getColor(AppColors.snackbarErrorBackground))
      snackbar.setActionTextColor(resources.getColor(AppColors.snackbarErrorAction))
    }
    // The as? cast gives null when the text view is missing or is not a TextView, and then the
    // five-line limit is skipped.
    val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
    textView?.maxLines = 5
    snackbar.show()
  }

  private fun observeViewModel() {
    viewModel.resultLiveData.observe(
        this,
        Observer {
          // LOADING only shows the dialog, and each of the other three statuses handled below
          // hides it before showing a snackbar.
          val resource = it as Resource<*>
          when (resource.status) {
            ResourceStatus.LOADING -> loadingDialog.showLoading()
            ResourceStatus.SUCCESS -> {
              loadingDialog.hideLoading()
              // A SUCCESS with null data still hides the dialog but shows no snackbar.
              val result = resource.data as String? ?: return@Observer
              binding.root.showSnackbar(
                  message = result,
                  length = Snackbar.LENGTH_SHORT,
                  severity = Severity.DEFAULT
              )
            }
            ResourceStatus.ERROR -> {
              loadingDialog.hideLoading()
              // An ERROR with no message hides the dialog silently.
              val error = resource.message ?: return@Observer
              binding.root.showSnackbar(
                  message = error,
                  length = Snackbar.LENGTH_LONG,
                  severity = Severity.ERROR
              )
            }
            ResourceStatus.OFFLINE_ERROR -> {
              loadingDialog.hideLoading()
              binding.root.showSnackbar(
                  message = binding.root.resources.getString(ErrorStrings.offlineError),
                  length = Snackbar.LENGTH_LONG,
                  severity = Severity.ERROR
              )
            }
            else -> {}
          }
        })
  }

  override fun onClick(v: View) {
    when (v.id) {
      ViewIds.backButton -> finish()
      ViewIds.saveButton -> {
        // Both values are trimmed, so whitespace-only input counts as empty in validateInputs.
        val name = binding.nameLayout.editText!!.text.toString().trim()
        val email = binding.emailLayout.editText!!.text.toString().trim()

        if (validateInputs(name, email)) {
          // The view model takes email first, then name.
          viewModel.forgotPassword(email, name)
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This must run before observeViewModel, which reads the lateinit viewModel.
    viewModel = ViewModelProvider(this, viewModelFactory).get(ForgotPasswordViewModel::class.java)
    readCompanyName()
    prefillCompanyName()
    setClickListeners()
    observeViewModel()
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun getScreenName(): String = "FORGOT_PASSWORD"

  /**
   * The empty override means this hook does nothing here. The on-screen back button is handled in
   * onClick.
   */
  override fun onBackClicked() {}
}
