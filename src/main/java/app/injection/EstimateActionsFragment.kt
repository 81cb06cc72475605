/*
 * A bottom sheet of actions for one estimate. The estimate's status, passed in as an argument,
 * decides which rows are shown, and permission and module checks then hide rows again. A click
 * either writes a status value into the `EstimateDetailViewModel` shared with the host activity or
 * calls a `NotesActionListener` method on that activity, and then the sheet closes.
 * `prepareDialog` must fill the injected fields before `onCreateView` reads them. `onCreateView`
 * must set `binding` before `onViewCreated` attaches the click listeners.
 */
package app.injection

import javax.inject.Inject
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.config2.ConfigManager
import app.config2.ModuleType
import dagger.android.support.AndroidSupportInjection
import app.resources.ResourceIds
import app.user2.Permission.EstimatePermission
import app.user2.PermissionChecker
import estimate.EstimateStatus
import ui.base.BaseBottomSheetDialog
import app.ui.binding.DetailRowsBinding

class EstimateActionsFragment : BaseBottomSheetDialog(), View.OnClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var configManager: ConfigManager
    @Inject
    lateinit var permissionsManager: PermissionChecker

    companion object {
        /**
         * Stores the status under "ESTIMATE_STATUS", the same key `onCreateView` reads. A status
         * string matching no `EstimateStatus` case shows no status-specific rows.
         */
        fun newInstance(status: String) : EstimateActionsFragment {
            val fragment = EstimateActionsFragment()
            val bundle = Bundle()
            bundle.putString("ESTIMATE_STATUS", status)
            fragment.arguments = bundle
            return fragment
        }
    }
    private lateinit var viewModel: EstimateDetailViewModel
    private lateinit var binding: DetailRowsBinding

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * A null view returns without dismissing. Any other view dismisses the sheet, even one whose
     * id matches no branch.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // Status options only set the value of the view model's note text, so observers of
            // that shared LiveData react to it. `approveOption` and `acceptOption` both write
            // `APPROVED`.
            ResourceIds.awaitResponseOption -> {
                viewModel.getNoteText().value = EstimateStatus.AWAIT_RESPONSE.value
            }
            ResourceIds.approveOption -> {
                viewModel.getNoteText().value = EstimateStatus.APPROVED.value
            }
            ResourceIds.acceptOption -> {
                viewModel.getNoteText().value = EstimateStatus.APPROVED.value
            }
            ResourceIds.cancelOption -> {
                viewModel.getNoteText().value = EstimateStatus.CANCELED.value
            }
            ResourceIds.archiveStatusOption -> {
                viewModel.getNoteText().value = EstimateStatus.ARCHIVED.value
            }
            // These options call the host activity only if it implements `NotesActionListener`.
            // Otherwise the click just closes the sheet.
            ResourceIds.editOption -> {
                (activity as? NotesActionListener)?.onEmpty()
            }
            ResourceIds.cloneOption -> {
                (activity as? NotesActionListener)?.onDismiss()
            }
            ResourceIds.convertToInvoiceOption -> {
                (activity as? NotesActionListener)?.onRefresh()
            }
            ResourceIds.archiveOption -> {
                (activity as? NotesActionListener)?.onError()
            }
            ResourceIds.sendOption -> {
                (activity as? NotesActionListener)?.onLoading()
            }

        }
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so this is the same view model instance other fragments of that
        // activity get with the same factory. `requireActivity` throws if the fragment is not
        // attached.
        viewModel = ViewModelProviders.of(
            requireActivity(),
            viewModelFactory
        ).get(EstimateDetailViewModel::class.java)
        binding = DetailRowsBinding.inflate(
            inflater,
            container,
            false
        )

        // Only the rows named in a branch are changed here. A missing argument or unmatched status
        // leaves every row as inflated, apart from the permission checks below.
        when (arguments?.getString("ESTIMATE_STATUS")) {
            EstimateStatus.DRAFT.value -> {
                binding.detailRow6.visibility = View.VISIBLE
                binding.detailRow8.visibility = View.VISIBLE
                // In `DRAFT` and `REQUEST_CHANGE` this row depends on approval permission instead
                // of being forced visible.
                binding.detailRow4.isVisible = permissionsManager.isPermitted(EstimatePermission.EstimateApproval)
                binding.detailRow10.visibility = View.VISIBLE
                binding.detailRow2.visibility = View.VISIBLE
            }
            EstimateStatus.REQUEST_CHANGE.value -> {
                binding.detailRow6.visibility = View.VISIBLE
                binding.detailRow8.visibility = View.VISIBLE
                binding.detailRow4.isVisible = permissionsManager.isPermitted(EstimatePermission.EstimateApproval)
                binding.detailRow10.visibility = View.VISIBLE
                binding.detailRow2.visibility = View.VISIBLE
            }
            EstimateStatus.AWAIT_RESPONSE.value -> {
                binding.detailRow6.visibility = View.VISIBLE
                binding.detailRow3.visibility = View.VISIBLE
                binding.detailRow10.visibility = View.VISIBLE
                binding.detailRow2.visibility = View.VISIBLE
            }
            EstimateStatus.APPROVED.value -> {
                // An estimate that has already been converted cannot be converted again
                val isConverted = viewModel.getEstimateDetail().value?.data?.estimateDetail?.isConverted ?: false
                if (isConverted) {
                    binding.detailRow1.visibility = View.GONE
                } else {
                    binding.detailRow1.visibility = View.VISIBLE
                }
                binding.detailRow10.visibility = View.VISIBLE
            }
            EstimateStatus.DECLINED.value, EstimateStatus.CANCELED.value -> {
                binding.detailRow10.visibility = View.VISIBLE
            }
        }

        // These checks run after the status switch so they can override it. For example, a `DRAFT`
        // estimate without `EstimateUpdate` has row 6 set visible above and hidden here.
        if (permissionsManager.isPermitted(EstimatePermission.EstimateUpdate).not()) {
            binding.detailRow6.isVisible = false
        }

        if (permissionsManager.isPermitted(EstimatePermission.EstimateClone).not()) {
            binding.detailRow7.isVisible = false
        }

        // Row 1 needs both the convert permission and an enabled `INVOICE` module. Missing either
        // one hides it.
        if (permissionsManager.isPermitted(EstimatePermission.EstimateConvertToInvoice).not() || !configManager.isModuleEnabled(ModuleType.INVOICE)) {
            binding.detailRow1.isVisible = false
        }

        if (permissionsManager.isPermitted(EstimatePermission.EstimateApproval).not()) {
            binding.detailRow3.isVisible = false
        }

        if (permissionsManager.isPermitted(EstimatePermission.EstimateArchive).not()) {
            binding.detailRow10.isVisible = false
        }


        return binding.root
    }

    /**
     * Every row gets the same listener, and `onClick` tells them apart by view id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.detailRow1.setOnClickListener(this)
        binding.detailRow3.setOnClickListener(this)
        binding.detailRow8.setOnClickListener(this)
        binding.detailRow4.setOnClickListener(this)
        binding.detailRow6.setOnClickListener(this)
        binding.detailRow7.setOnClickListener(this)
        binding.detailRow10.setOnClickListener(this)
        binding.detailRow9.setOnClickListener(this)
        binding.detailRow5.setOnClickListener(this)
        binding.detailRow2.setOnClickListener(this)
    }

}
