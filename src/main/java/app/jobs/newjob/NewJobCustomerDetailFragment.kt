/*
 * Runs the customer step of a new-job flow, where the user picks an organization and a customer,
 * or starts creating or viewing a customer. Picks are made in other screens opened through four
 * result launchers, and each returned value is handed to the activity-scoped NewJobViewModel. The
 * view model's state stream comes back through renderState, which redraws the loading dialog,
 * error snackbars, field visibility and selected names on every emission. Its effect stream
 * carries validation results, which set or clear the error on the customer field. The launchers
 * must be registered before anything launches, which is why onViewCreated registers them before
 * the optional automatic picker launch.
 */
package app.jobs.newjob

import analytics.EventProperties
import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import ui.base.BaseFragment
import ui.base.PageState
import co.zuper.dialogs.LoadingDialog
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.snackbar.Snackbar
import app.config2.ConfigManager
import app.config2.ModuleType
import app.address.Customer
import app.chat.addRequiredMarker
import app.chat.clearError
import app.chat.clearErrorOnTyping
import app.chat.enableClearMode
import javax.inject.Inject
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.job.model.CustomerLceState
import app.job.model.NewJobEvent
import app.job.model.ValidationError
import app.jobs2.Organization
import app.user2.Permission
import app.user2.PermissionChecker
import app.prefs.PreferencesHelper
import theme.R as ThemeR
import view.binding.fragmentViewBinding
import zuper.features.jobs.R
import zuper.features.jobs.databinding.FragmentNewJobCustomerDetailBinding
import app.checkout.NewJobViewModel

class NewJobCustomerDetailFragment :
  BaseFragment(R.layout.fragment_new_job_customer_detail), View.OnClickListener, MavericksView {

  private val binding by fragmentViewBinding(FragmentNewJobCustomerDetailBinding::bind)
  /**
   * Scoped to the activity, so every step of the flow reads and writes the same selections and
   * validation state.
   */
  private val viewModel: NewJobViewModel by activityViewModel()

  /**
   * Built only on first use, from the hosting activity; each status branch of renderState shows or
   * dismisses this one instance.
   */
  private val loadingDialog: LoadingDialog by lazy {
    LoadingDialog.Builder(requireActivity())
      .setTitle(R.string.loading_title)
      .setMessage(R.string.loading_message)
      .setCancelable(true, 0)
      .build()
  }

  /**
   * All four are assigned in registerResultLaunchers; launching one before that call throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var organizationPickRequest: ActivityResultLauncher<Intent>
  private lateinit var customerPickRequest: ActivityResultLauncher<Intent>
  private lateinit var newCustomerRequest: ActivityResultLauncher<Intent>
  private lateinit var viewCustomerRequest: ActivityResultLauncher<Intent>

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var configManager: ConfigManager
  @Inject lateinit var navigator: NavigationResolver
  /**
   * Checked on every render to decide whether the new-customer button is shown.
   */
  @Inject lateinit var permissionsManager: PermissionChecker

  @Inject lateinit var helper: PreferencesHelper

  // ============================================================================================
  // Lifecycle
  // ============================================================================================

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupLayout()
    // Must come before the automatic launch below, which uses customerPickRequest.
    registerResultLaunchers()
    setupListeners()
    observeViewModel()

    // Only on first creation, so a restore after rotation or process death does not open the
    // picker again.
    if (savedInstanceState == null) {
      // A missing arguments bundle or a false flag leaves the picker closed; newInstance writes
      // this key.
      val showCustomerPicker = arguments?.getBoolean("SHOW_CUSTOMER_PICKER") == true
      if (showCustomerPicker) {
        // Open the customer picker right away when the arguments ask for it
        customerPickRequest.launch(
          navigator.createIntent(
            ViewIntent.CustomerDraft(
              customer = ModuleType.JOBS,
              phone = getString(R.string.select_customer),
            )
          )
        )
      }
    }
  }

  override fun onDestroyView() {
    // Dismissed before the view goes away so the dialog does not stay on screen past this
    // fragment's view.
    if (loadingDialog.isShowing) {
      loadingDialog.dismiss()
    }
    super.onDestroyView()
  }

  // ============================================================================================
  // Setup
  // ============================================================================================

  private fun setupLayout() {
    // Animates size changes when renderState toggles field and button visibility.
    binding.layoutContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

    // Mark the customer field as required
    binding.inputCustomer.addRequiredMarker()
  }

  private fun setupListeners() {
    // Typing removes any error set by handleEffect, so a stale message does not stay after the
    // user starts correcting the field.
    binding.inputCustomer.clearErrorOnTyping()

    // This fragment handles the clicks itself; onClick picks the action by view id.
    binding.editOrganization.setOnClickListener(this)

    // Clearing the organization field calls clearCustomerSelection, while clearing the customer
    // field calls clearCustomer.
    binding.inputOrganization.enableClearMode { viewModel.clearCustomerSelection() }

    binding.editCustomer.setOnClickListener(this)
    binding.inputCustomer.enableClearMode { viewModel.clearCustomer() }
    binding.buttonNewCustomer.setOnClickListener(this)
    binding.buttonViewCustomer.setOnClickListener(this)
  }

  private fun observeViewModel() {
    // Tied to viewLifecycleOwner, so emissions reach renderState only while the view and its
    // binding exist, and each emission redraws the whole customer screen state.
    viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner) { state -> renderState(state.customerScreenState) }

    // Effects arrive the same way, but handleEffect acts only on ValidationFailed.
    viewModel.effectFlow.asLiveData().observe(viewLifecycleOwner) { effect -> handleEffect(effect) }
  }

  private fun handleEffect(effect: NewJobEvent) {
    when (effect) {
      is NewJobEvent.ValidationFailed -> {
        // Results tagged for other steps of the flow are ignored here.
        if (effect.validationResult.fragmentTag == "NewJobCustomerDetail") {
          // A valid result or one with no error type clears the field; of the error types, only
          // CUSTOMER_NOT_SELECTED sets a message, and any other type leaves the current error as
          // it is.
          if (effect.validationResult.isValid || effect.validationResult.errorTypes == null) {
            binding.inputCustomer.clearError()
          } else {
            if (effect.validationResult.errorTypes == ValidationError.CUSTOMER_NOT_SELECTED) {
              binding.inputCustomer.error = getString(R.string.error_customer_not_selected)
            }
          }
        }
      }

      else -> {}
    }
  }

  // ============================================================================================
  // Activity Results
  // ============================================================================================

  private fun registerResultLaunchers() {
    // Each launcher sends its ActivityResult to one handler below.
    organizationPickRequest =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        onOrganizationPicked(res)
      }
    customerPickRequest =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        onCustomerPicked(res)
      }
    newCustomerRequest =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        onCustomerUuidPicked(res)
      }
    viewCustomerRequest =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res -> onResultIgnored(res) }
  }

  private fun onOrganizationPicked(result: ActivityResult) {
    // Cancelled results and results without the extra leave the view model unchanged.
    if (result.resultCode == Activity.RESULT_OK) {
      val intent = result.data
      val selectedOrganization = intent?.getParcelableExtra<Organization>("ORGANIZATION_OBJ")
      selectedOrganization?.let { viewModel.setOrganization(it) }
    }
  }

  private fun onCustomerPicked(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      val intent = result.data
      val selectedCustomer = intent?.getParcelableExtra<Customer>("CUSTOMER_ITEM")
      // Only the customer's uid is forwarded, the same call the new-customer path uses.
      selectedCustomer?.let { viewModel.onCustomerSelected(it.customerUid) }
    }
  }

  private fun onCustomerUuidPicked(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      val intent = result.data
      val customerUuid = intent?.getStringExtra("CUSTOMER_UUID")
      // A null or blank uid from the creation screen is ignored.
      if (!customerUuid.isNullOrBlank()) {
        viewModel.onCustomerSelected(customerUuid)
      }
    }
  }

  /**
   * Returning from the customer view changes nothing on this screen, whatever the result code.
   */
  private fun onResultIgnored(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      // No action needed when returning from the customer view
    }
  }

  // ============================================================================================
  // Rendering
  // ============================================================================================

  private fun renderState(state: CustomerLceState) {
    // Render loading state based on resourceStatus
    when (val status = state.resourceStatus) {
      is PageState.Loading -> loadingDialog.show()
      is PageState.Success, is PageState.Empty -> {
        if (loadingDialog.isShowing) {
          loadingDialog.dismiss()
        }
      }

      is PageState.Error -> {
        if (loadingDialog.isShowing) {
          loadingDialog.dismiss()
        }
        // With an exception message such as "Timeout", that text is shown; a null exception, null
        // message or blank message falls back to the generic error string.
        if (!status.exception?.message.isNullOrBlank()) {
          Snackbar.make(binding.root, status.exception?.message!!, Snackbar.LENGTH_LONG)
            .apply {
              setBackgroundTint(binding.root.resources.getColor(ThemeR.color.snackbar_background))
              setActionTextColor(binding.root.resources.getColor(ThemeR.color.snackbar_action))
              val snackTextView =
                view.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_text)
              if (snackTextView is android.widget.TextView) {
                // Raises the line limit so longer server messages are not cut off after the
                // default line count.
                snackTextView.maxLines = 5
              }
              show()
            }
        } else {
          Snackbar.make(
            binding.root,
            binding.root.resources.getString(R.string.error_something_went_wrong),
            Snackbar.LENGTH_LONG
          )
            .apply {
              setBackgroundTint(binding.root.resources.getColor(ThemeR.color.snackbar_background))
              setActionTextColor(binding.root.resources.getColor(ThemeR.color.snackbar_action))
              val snackTextView =
                view.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_text)
              if (snackTextView is android.widget.TextView) {
                snackTextView.maxLines = 5
              }
              show()
            }
        }
      }

      is PageState.OfflineError -> {
        // The offline branch always shows the fixed no-internet text, with the same styling as the
        // error snackbars.
        if (loadingDialog.isShowing) {
          loadingDialog.dismiss()
        }
        Snackbar.make(
          binding.root,
          binding.root.resources.getString(R.string.error_no_internet),
          Snackbar.LENGTH_LONG
        )
          .apply {
            setBackgroundTint(binding.root.resources.getColor(ThemeR.color.snackbar_background))
            setActionTextColor(binding.root.resources.getColor(ThemeR.color.snackbar_action))
            val snackTextView =
              view.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_text)
            if (snackTextView is android.widget.TextView) {
              snackTextView.maxLines = 5
            }
            show()
          }
      }
    }

    // Organization selector visibility
    binding.inputOrganization.visibility = if (state.showOrganizationPicker) View.VISIBLE else View.GONE

    // New customer button - show only if creation is allowed and permitted
    val showNewCustomerButton =
      state.allowToCreateCustomer &&
        permissionsManager.isPermitted(Permission.CustomerPermission.CustomerCreate)
    binding.buttonNewCustomer.visibility = if (showNewCustomerButton) View.VISIBLE else View.GONE

    // "OR" text - show only when "Add New Customer" is visible
    binding.textOr.visibility = if (showNewCustomerButton) View.VISIBLE else View.GONE

    // View Customer button - show only if there is a selected customer
    binding.buttonViewCustomer.visibility =
      if (state.selectedCustomer == null) View.GONE else View.VISIBLE

    // Customer field editable/enabled state
    binding.editCustomer.isEnabled = state.allowToEditCustomer

    // Display selected customer
    state.selectedCustomer?.let { binding.editCustomer.setText(it.name) } ?: binding.editCustomer.setText("")
    // Display selected organization
    binding.editOrganization.setText(state.selectedOrganization?.name)
  }

  // ============================================================================================
  // Clicks
  // ============================================================================================

  override fun onClick(view: View?) {
    // A null view or an unmatched id falls through without action.
    when (view?.id) {
      R.id.edit_organization -> {
        organizationPickRequest.launch(navigator.createIntent(ViewIntent.OrganizationPicker()))
      }

      R.id.edit_customer -> {
        // withState reads the state at click time, and the current selectedCustomerId goes into
        // the picker intent.
        withState(viewModel) { state ->
          customerPickRequest.launch(
            navigator.createIntent(
              ViewIntent.CustomerDraft(
                name = state.customerScreenState.selectedCustomerId,
                customer = ModuleType.JOBS,
                phone = getString(R.string.select_customer),
              )
            )
          )
        }
      }

      R.id.button_new_customer -> {
        val properties = EventProperties()
        // The analytics event is recorded before the creation screen opens; its result returns
        // through onCustomerUuidPicked.
        analyticsService.trackEvent("new_customer", properties)
        newCustomerRequest.launch(navigator.createIntent(ViewIntent.ClearFilters()))
      }

      R.id.button_view_customer -> {
        val properties = EventProperties()
        analyticsService.trackEvent("view_customer", properties)

        withState(viewModel) { state ->
          val customerUuid = state.customerScreenState.selectedCustomerId

          // The event is already tracked above, so with no selected id a tap records the event and
          // opens nothing.
          if (!customerUuid.isNullOrBlank()) {
            // Customer exists - navigate to customer view
            viewCustomerRequest.launch(
              navigator.createIntent(ViewIntent.CustomerOpened(customerUuid))
            )
          }
        }
      }
    }
  }

  /**
   * The screen name this fragment reports to BaseFragment.
   */
  override fun getScreenName(): String = "NEW_JOB_CUSTOMER_DETAIL"

  // ============================================================================================
  // Companion
  // ============================================================================================

  companion object {
    /**
     * Without an argument the customer picker stays closed on first display; passing true makes
     * onViewCreated launch it at once.
     */
    fun newInstance(showCustomerPicker: Boolean = false): NewJobCustomerDetailFragment =
      NewJobCustomerDetailFragment().apply {
        arguments = Bundle().apply { putBoolean("SHOW_CUSTOMER_PICKER", showCustomerPicker) }
      }
  }

  /**
   * Left empty because rendering runs through the stateFlow observer in observeViewModel instead
   * of this Mavericks callback.
   */
  override fun invalidate() {
  }
}
