/*
 * Screen where the user types a company name, which the shared LoginViewModel checks locally and
 * then verifies remotely, with a sign-up link on the second button. onViewCreated gets the
 * activity-scoped view model, wires both buttons to onClick and observes companyInfo, whose status
 * drives a loading dialog and the field's error text. The view model must be assigned before those
 * two calls, since both read it.
 */
package app.injection2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.helpers.AppUtils
import app.includes.AppColors
import auth.ErrorStrings
import auth.LayoutIds
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.auth.databinding.LayoutCompanyauthLoginBinding

class LoginFragment : BaseFragment(LayoutIds.layout_companyauth_login), View.OnClickListener {

    private val binding by fragmentViewBinding(LayoutCompanyauthLoginBinding::bind)

    private lateinit var loginViewModel: LoginViewModel

    /**
     * Built on first use because requireActivity needs the fragment attached; the user cannot
     * cancel it, so only the observer or onStop closes it.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(requireActivity())
            .setCancelable(false)
            .setMessage(ErrorStrings.validating)
            .setContentAnimationResource(ErrorStrings.loading_animation)
            .setShowLoader(true, 0)
            .build()
    }

    private fun bindClickListeners() {
        binding.secondaryButton.setOnClickListener(this@LoginFragment)
        binding.primaryButton.setOnClickListener(this@LoginFragment)
    }

    /**
     * Tied to the view lifecycle, so updates stop once the view is destroyed; OFFLINE_ERROR only
     * hides the dialog and any other status is ignored.
     */
    private fun observeLoginState() = loginViewModel.companyInfo.observe(viewLifecycleOwner) {
        when (it.status) {
            ResourceStatus.LOADING -> loadingDialog.showDialog()
            ResourceStatus.SUCCESS -> loadingDialog.dismissDialog()
            ResourceStatus.ERROR -> {
                loadingDialog.dismissDialog()
                binding.codeLayout.isErrorEnabled = true
                binding.codeLayout.error = getString(ErrorStrings.company_verification_failed)
            }
            ResourceStatus.OFFLINE_ERROR -> loadingDialog.dismissDialog()
            else -> {
            }
        }
    }

    override fun onClick(v: View) {
        when {
            v.id == binding.primaryButton.id -> {
                // setUsername returns whether the text is acceptable; only then is the old error
                // cleared and the remote check started, whose result arrives through companyInfo.
                if (loginViewModel.setUsername(binding.codeInput.text.toString())) {
                    AppUtils.clearError(binding.codeLayout)
                    loginViewModel.verifyCompanyName(binding.codeInput.text.toString())
                } else {
                    binding.codeLayout.isErrorEnabled = true
                    binding.codeLayout.error = getString(ErrorStrings.invalid_company_name)
                }
            }
            v.id == binding.secondaryButton.id -> {
                analyticsService.logEvent("sign_up_redirection")
                val intent = AppUtils.openUrlIntent("https://signup.example/free-trial/?utm_source=mobile_app&utm_medium=app_login&utm_campaign=mobile_app")
                // When no installed app can handle the link, a long snackbar explains this in
                // place of startActivity, which would otherwise find no target to launch.
                when (intent.resolveActivity(requireActivity().packageManager) == null) {
                    true -> {
                        Snackbar.make(
                            binding.root,
                            binding.root.resources.getString(ErrorStrings.no_app_to_open_link),
                            Snackbar.LENGTH_LONG
                        ).apply {
                            // Error colours, and up to five message lines so the text is not cut
                            // short at the default.
                            setBackgroundTint(binding.root.resources.getColor(AppColors.error_background))
                            setActionTextColor(binding.root.resources.getColor(AppColors.snackbar_action_text))
                            (this.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.maxLines =
                                5
                        }.show()
                    }
                    false -> {
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Overrides the base back hook with nothing, so this screen adds no back behaviour of its own.
     */
    override fun onBackClicked() = Unit

    override fun onStop() {
        super.onStop()
        // Closes a dialog left open while a check is pending, so it does not stay up after the
        // screen stops.
        if (loadingDialog.isShowing) {
            loadingDialog.dismissDialog()
        }
    }

    override fun isScreenTrackingEnabled(): Boolean = false

    /**
     * Injected factory; it must be set before onViewCreated reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity get this same
        // LoginViewModel instance.
        loginViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(LoginViewModel::class.java)
        bindClickListeners()
        observeLoginState()
        AppUtils.showKeyboard(context, binding.codeInput)
    }

    companion object {
        fun create(): LoginFragment = LoginFragment()
    }
}
