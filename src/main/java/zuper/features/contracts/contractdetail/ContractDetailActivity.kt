/*
 * Shows one contract in two tabs, details and jobs, with the contract number as the toolbar title.
 * Callers start it with createIntent, which stores the contract id in the intent. onCreate reads
 * the id back, hands it to ContractDetailViewModel, logs an analytics event and asks the ViewModel
 * to reload. Every Resource the ViewModel emits is handed to the layout binding, and the title is
 * set only when a load succeeds.
 */
package zuper.features.contracts.contractdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.ui.adapters.TitledFragmentPagerAdapter
import ui.base.BaseActivity
import contracts.R
import app.contracts2.ContractDetailsFragment
import fragments.ContractJobsFragment
import javax.inject.Inject
import resource.Resource
import resource.ResourceStatus
import view.binding.activityViewBinding
import app.auth.factories.ContractDetailUiModel
import app.auth.factories.ContractDetailViewModel
import zuper.features.contracts.databinding.ActivityContractDetailBinding

class ContractDetailActivity : BaseActivity(R.layout.activity_contract_detail) {
    companion object {
        /**
         * Key shared by createIntent and onCreate; both must use this constant for the id to
         * round-trip.
         */
        private const val CONTRACT_UID_KEY = "CONTRACT_ID"

        fun createIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, ContractDetailActivity::class.java)
            intent.putExtra(CONTRACT_UID_KEY, contractId)
            return intent
        }

    }

    private val binding: ActivityContractDetailBinding by activityViewBinding(ActivityContractDetailBinding::bind)

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ContractDetailViewModel

    private lateinit var contractDetailsFragment: ContractDetailsFragment
    private lateinit var contractJobsFragment: ContractJobsFragment

    private fun setupTabs() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        contractDetailsFragment = ContractDetailsFragment()
        contractJobsFragment = ContractJobsFragment()
        val adapter = TitledFragmentPagerAdapter(supportFragmentManager)
        adapter.addFragment(contractDetailsFragment, getString(R.string.details))
        adapter.addFragment(contractJobsFragment, getString(R.string.jobs))
        binding.viewPager.adapter = adapter
        // Keeps pages up to two away from the current one alive, so with two tabs neither fragment
        // is torn down when switching.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun observeViewModel() {
        viewModel.contractDetailLiveData.observe(this, Observer { resource ->
            handleContractState(resource)
        })
    }

    private fun handleContractState(resource: Resource<ContractDetailUiModel>) {
        // Set for every status, so the layout sees loading and error states too, not only success.
        binding.resource = resource
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                val data = resource.data?.contractDetail
                // Throws if a SUCCESS resource carries no data or no contractDetail.
                val contract = data!!
                // For prefix "CT-" and number 42 the format argument is "#CT-42"; without a prefix
                // it is "#42".
                if (contract.prefix != null) {

                    supportActionBar?.title = getString(
                        R.string.contract_title,
                        "#${contract.prefix}${contract.contractNumber}"
                    )

                } else
                    supportActionBar?.title = getString(
                        R.string.contract_title,
                        "#${contract.contractNumber}"
                    )

            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, appViewModelFactory).get(ContractDetailViewModel::class.java)
        setupTabs()
        observeViewModel()

        // A missing id stops the activity with IllegalArgumentException rather than loading
        // nothing.
        val contractIdFromIntent = intent.getStringExtra(CONTRACT_UID_KEY)
            ?: throw IllegalArgumentException("Contract UID can't be null")
        // The id is set after the observer is registered and before reload, which then loads the
        // contract for this id.
        viewModel.setContractId(contractIdFromIntent)

        analyticsService.track("view_contract_detail") {
            putString("contract_uid", contractIdFromIntent)
        }

        viewModel.reload()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // After handling home it still returns the base class's result rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String = "CONTRACT_DETAIL"
    override fun shouldTrackScreen(): Boolean = true
}
