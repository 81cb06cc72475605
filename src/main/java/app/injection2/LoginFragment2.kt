/*
 * Runs the login screen on top of a LoginViewModel that is shared with the hosting activity.
 * onViewCreated must fetch the view model before it wires up observers and click handlers, because
 * both use the lateinit field. The login button first checks the input locally and then calls
 * login. The outcome comes back through the errorMessage resource, which drives a loading dialog
 * and snackbars, and on success it hands control to LoginActivity. A separate ssoConfig stream
 * reveals the SSO login group.
 */
package app.injection2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.chat.Severity
import app.helpers.AppUtils
import app.includes.AppColors
import app.intent.NavigationResolver
import auth.ErrorStrings
import auth.LayoutIds
import auth.ViewIds
import co.zuper.dialogs.LoadingDialog
import javax.inject.Inject
import com.google.android.material.snackbar.Snackbar
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import viewbinding.LayoutLoginAuthBinding
import zuper.features.auth.forgotpassword.ForgotPasswordActivity
import zuper.features.auth.login.LoginActivity

class LoginFragment2 : BaseFragment(LayoutIds.layoutLoginAuth), View.OnClickListener {

	@Inject
	lateinit var navigator: NavigationResolver

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	private val binding by fragmentViewBinding(LayoutLoginAuthBinding::bind)
	/**
	 * Set only in onViewCreated. Any read before that throws UninitializedPropertyAccessException.
	 */
	private lateinit var loginViewModel: LoginViewModel
	/**
	 * Built against the activity on first access and not cancelable by the user, so only a status
	 * change in the observer or onDestroy can close it.
	 */
	private val loadingDialog: LoadingDialog by lazy {
		LoadingDialog.Builder(requireActivity())
			.setCancelable(false)
			.setTitle(ErrorStrings.loadingTitle)
			.setMessage(ErrorStrings.loadingMessage)
			.setProgress(true, 0)
			.build()
	}

	private fun bindClickListeners() {
		binding.btnLogin.setOnClickListener(this)
		binding.btnForgotPassword.setOnClickListener(this)
		binding.btnSsoLogin.setOnClickListener(this)
	}

	private fun observeViewModel() {
		// Observing with viewLifecycleOwner removes the observers when the view is destroyed. A
		// null resource is skipped without touching the dialog.
		loginViewModel.errorMessage.observe(viewLifecycleOwner) { resource ->
			resource ?: return@observe
			when (resource.status) {
				// LOADING shows the dialog, and each of the three result statuses dismisses it
				// before showing any message.
				ResourceStatus.LOADING -> loadingDialog.show()
				ResourceStatus.SUCCESS -> {
					loadingDialog.dismiss()
					binding.root.showInfoMessageView(ErrorStrings.loginSuccessMessage)
					(activity as? LoginActivity)?.navigateToConfigurationSync()

				}
				ResourceStatus.OFFLINE_ERROR -> {
					loadingDialog.dismiss()
					binding.root.showErrorMessageView(ErrorStrings.offlineErrorMessage)
				}
				ResourceStatus.ERROR -> {
					loadingDialog.dismiss()
					// An ERROR with a null message only closes the dialog and shows no snackbar.
					resource.message?.let { message ->
						binding.root.showErrorMessageView(message)
					}

				}
				else -> {}
			}
		}

		// This observer can only make the SSO group visible and never hides it again, so its
		// starting visibility comes from the layout.
		this.loginViewModel.ssoConfig.observe(this.viewLifecycleOwner) { config ->
			if (config.ssoEnabled) {
				binding.groupSsoLogin.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * The resource-id overloads resolve text through the view's resources. Info messages are short
	 * and error messages are long.
	 */
	private fun View.showInfoMessageView(messageRes: Int) {
		showMessageView(resources.getString(messageRes), Severity.DEFAULT, Snackbar.LENGTH_SHORT)
	}

	private fun View.showErrorMessageView(messageRes: Int) {
		showMessageView(resources.getString(messageRes), Severity.ERROR, Snackbar.LENGTH_LONG)
	}

	private fun View.showErrorMessageView(message: String) {
		showMessageView(message, Severity.ERROR, Snackbar.LENGTH_LONG)
	}

	// Error messages get tinted colors; every message may wrap over up to five lines
	private fun View.showMessageView(message: String, severity: Severity, length: Int) {
		val snack = Snackbar.make(this, message, length)
		if (severity == Severity.ERROR) {
			snack.setBackgroundTint(resources.getColor(AppColors.snackbarErrorBackground))
			snack.setActionTextColor(resources.getColor(AppColors.snackbarErrorAction))
		}
		// The safe cast means that if the snackbar text view is not found as a TextView, the line
		// limit is skipped and the snackbar still shows.
		val textView = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
		textView?.maxLines = 5
		snack.show()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Scoping to requireActivity() gives this fragment the same LoginViewModel instance as its
		// activity and any sibling fragments, and that instance outlives the fragment's view.
		loginViewModel =
			ViewModelProvider(requireActivity(), viewModelFactory).get(LoginViewModel::class.java)
		observeViewModel()
		bindClickListeners()
	}

	override fun onClick(v: View) {
		when (v.id) {
			ViewIds.btnLogin -> {
				// The email is checked before the password, and each failure returns early. For
				// example, with both fields empty only the email error appears, and the password
				// field keeps whatever error it had before.
				if (!loginViewModel.isCompanyNameValid(binding.etEmail.text.toString())) {
					binding.tilEmail.isErrorEnabled = true
					binding.tilEmail.error = getString(ErrorStrings.invalidEmailError)
					return
				}
				// A field's error is cleared only after that field passes its check.
				AppUtils.clearError(binding.tilEmail)

				if (!loginViewModel.isInputNotEmpty(binding.etPassword.text.toString())) {
					binding.tilPassword.isErrorEnabled = true
					binding.tilPassword.error = getString(ErrorStrings.emptyPasswordError)
					return
				}
				AppUtils.clearError(binding.tilPassword)
				// The result is not returned here. It arrives later as a resource in the
				// errorMessage observer.
				loginViewModel.login(
					binding.etEmail.text.toString(), binding.etPassword.text.toString()
				)
			}
			ViewIds.btnForgotPassword -> {
				// The username comes from loginViewModel, not from the text currently in etEmail.
				startActivity(
					ForgotPasswordActivity.newIntent(
						(requireContext()),
						loginViewModel.username
					)
				)
			}
			ViewIds.btnSsoLogin -> {
				// The event is logged before the SSO flow starts.
				analyticsService.log("initiate_sso_login")
				loginViewModel.startSsoLogin()
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Dismisses a dialog that is still showing so that it does not outlive the fragment.
		if (loadingDialog.isShowing()) loadingDialog.dismiss()
	}

	override fun onBackClicked() {

	}

	override fun isScreenTrackingEnabled(): Boolean = false

	companion object {
		fun create(): LoginFragment2 {
			return LoginFragment2()
		}
	}

}
