/*
 * Shows one customer's details, jobs and notes as three titled tabs in a ViewPager, each built for
 * the customer UID taken from the launching intent. onCreate gets the view model, sets up the
 * toolbar, asks the view model to load categories and builds the pages. It then records an
 * analytics event with the UID and may jump to the notes tab when the intent asks for it. A
 * private page listener logs a screen view for each selected tab whose fragment reports a screen
 * name. Going back returns RESULT_OK only once the view model reports its details as loaded.
 */
package zuper.features.customers.customerdetail

import app.ui.adapters.TitledFragmentPagerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import ui.base.BaseActivity
import ui.base.BaseFragment
import app.inject.members.CustomerDetailFragment
import app.inject.members.CustomerJobsFragment
import javax.inject.Inject
import app.intent.ViewIntent
import app.inject.members.CustomerNotesFragment
import view.binding.activityViewBinding
import customerdetail.presentation.CustomerDetailsViewModel
import zuper.features.customers.R
import app.binding8.ActivityCustomerDetailBinding

class CustomerDetailActivity : BaseActivity(R.layout.activity_customer_detail) {
    val binding by activityViewBinding(ActivityCustomerDetailBinding::bind)

    private lateinit var customerJobsFragment: CustomerJobsFragment
    private lateinit var customerDetailsFragment: CustomerDetailFragment
    private lateinit var customerNotesFragment: CustomerNotesFragment

    private lateinit var customerUid: String
    private lateinit var viewModel : CustomerDetailsViewModel

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CustomerDetailsViewModel::class.java)
        setupToolbar()
        viewModel.loadCategories()
        setupPages()
        // customerUid is a lateinit assigned inside setupPages, so this tracking call must stay
        // after setupPages or reading it throws.
        analyticsService.track("view_customer_detail") {
            putString("customer_uid", customerUid)
        }
        selectNotesTabIfRequested()
    }

    override fun onBackClicked() {}

    override fun shouldTrackScreen(): Boolean = false

    private fun selectNotesTabIfRequested() {
        // Reads the action that the three-argument createIntent stores under "CUSTOM_ACTION"; when
        // the extra is absent the cast yields null and the current tab is kept.
        val action: ViewIntent.CustomerAction.CustomerActionType? = intent.getSerializableExtra("CUSTOM_ACTION") as ViewIntent.CustomerAction.CustomerActionType?

        if(action != null) {
            if(action == ViewIntent.CustomerAction.CustomerActionType.REDIRECT_TO_NOTE) {
                // This runs only once setupPages has attached an adapter; index 2 assumes the
                // notes fragment stays the third page added there.
                binding.viewPager.adapter?.let {
                    // Notes tab
                    binding.viewPager.setCurrentItem(2, false)
                }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.customer)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupPages() {
        // Both createIntent overloads accept a null UID, but a launch without one makes onCreate
        // throw here.
        val uid = intent.getStringExtra("CUSTOMER_UID")
                ?: throw IllegalArgumentException("Customer UID must not be null")
        customerUid = uid
        val adapter = TitledFragmentPagerAdapter(supportFragmentManager)

        customerDetailsFragment = CustomerDetailFragment.newInstance(customerUid)
        adapter.addFragment(customerDetailsFragment, getString(R.string.details))

        customerJobsFragment = CustomerJobsFragment.newInstance(customerUid)
        adapter.addFragment(customerJobsFragment, getString(R.string.jobs))

        customerNotesFragment = CustomerNotesFragment.newInstance(customerUid)

        adapter.addFragment(customerNotesFragment, getString(R.string.notes))

        binding.viewPager.adapter = adapter
        // With three pages, a limit of 3 keeps every page attached while swiping, so no tab's
        // fragment view is rebuilt when the user returns to it.
        binding.viewPager.offscreenPageLimit = 3
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        val listener = CustomerPageChangeListener(adapter, this)
        binding.viewPager.addOnPageChangeListener(listener)

        // ViewPager does not report the first page through onPageSelected, so the first page is
        // logged once after layout; any other page was already reported when it was selected.
        binding.viewPager.post { if (binding.viewPager.currentItem == 0) listener.onPageSelected(0) }
    }

    override fun onBackPressed() {
        // The caller gets RESULT_OK only when the view model marks the details as loaded;
        // otherwise the default result is left in place.
        if(viewModel.detailsLoaded) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    fun setToolbarTitle(title: String?) {
        // A null or empty title leaves the current toolbar title unchanged.
        if (!TextUtils.isEmpty(title)) {
            supportActionBar?.title = title
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow reuses onBackPressed, so it reports the same result as the back key; the
        // item is still passed to the superclass afterwards.
        if (item.itemId == android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private class CustomerPageChangeListener(private val adapter: TitledFragmentPagerAdapter, private val activity: CustomerDetailActivity) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageSelected(position: Int) {
            // Only pages that are BaseFragment instances with a non-empty screen name produce a
            // screen-view log; any other page is ignored.
            if (adapter.getItem(position) is BaseFragment) {
                val item = adapter.getItem(position) as BaseFragment
                if (!TextUtils.isEmpty(item.getScreenName())) {
                    activity.logScreenView(activity, item.getScreenName())
                }
            }
        }
    }

    companion object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context?, customerUid: String?) =
            Intent(context, CustomerDetailActivity::class.java).apply {
                putExtra("CUSTOMER_UID", customerUid)
            }

        fun createIntent(context: Context?, customerUid: String?, action: ViewIntent.CustomerAction.CustomerActionType?) =
            Intent(context, CustomerDetailActivity::class.java).apply {
                putExtra("CUSTOMER_UID", customerUid)
                putExtra("CUSTOM_ACTION", action)
            }
    }
}
