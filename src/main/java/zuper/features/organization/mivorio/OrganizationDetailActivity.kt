/*
 * Shows one organisation's details from an id passed as an intent extra. onCreate creates the view
 * model, sets up the views, registers an observer on its details and then asks it to load that id.
 * Each successful result rebuilds one composite list from section adapters: header, map card,
 * customers, jobs, properties and custom fields, each added only when its data is present. The
 * activity is the callback for every section. Taps become intents built by the navigator, the
 * image viewer or external apps, and the "view all" actions open dialog fragments that are reused
 * once created.
 */
package zuper.features.organization.mivorio

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterItem
import listadapter.DiffableList
import ui.base.BaseActivity
import app.customfield.CustomFieldListener
import app.helpers.AppUtils
import app.ui.summary.CustomFieldsAdapter
import app.ui.summary.CustomersAdapter
import app.ui.summary.JobsAdapter
import app.ui.summary.MapCardAdapter
import app.ui.summary.MivoRioAdapter
import app.ui.summary.PropertiesAdapter
import app.intent.NavigationResolver
import app.intent.ViewIntent as NavigationTarget
import app.organization.OrganizationDetail
import organizationdetail.OrganizationDetailState
import mivorio.OrganizationDetailViewModel
import resource.Resource
import resource.ResourceStatus
import app.customers.list.CustomersFragment
import app.customers.list.CustomersListFragment
import app.customers.list.JobsFragment
import utils.ToastUtils
import view.binding.activityViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import zuper.features.organization.R
import zuper.features.organization.databinding.ActivityOrganizationDetailBinding
import zuper.features.shared.imageviewer.ImageViewerActivity

/**
 * Implements the listener interface of each section adapter, so the activity passes itself as the
 * callback when it builds a section.
 */
class OrganizationDetailActivity : BaseActivity(R.layout.activity_organization_detail),
    MivoRioAdapter.MivoRioListener,
    MapCardAdapter.MapCardListener, CustomersAdapter.CustomersListener,
    JobsAdapter.JobsListener, PropertiesAdapter.PropertiesListener, CustomFieldListener {

    /**
     * Created on the first "view all" tap and then reused, so the id and count given to
     * newInstance are those current at that first tap.
     */
    private var firstSheet:CustomersListFragment ?= null
    private var secondSheet:JobsFragment ?= null
    private var thirdSheet:CustomersFragment ?= null


    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationResolver
    private lateinit var viewModel: OrganizationDetailViewModel
    /**
     * Starts as the intent extra and is replaced by the loaded organizationUid. The view-all
     * handlers do nothing while it is null.
     */
    private var organisationId: String? = null
    /**
     * Last successful state. The sheets read their counts from it and use 0 if nothing has loaded
     * yet.
     */
    private var organisation: OrganizationDetailState? = null
    /**
     * Kept so the listener from an earlier load can be removed before a new one is added;
     * otherwise each reload would stack another title updater on the app bar.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun getScreenName(): String = "ORGANIZATION_DETAIL"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
                this,
                appViewModelFactory
        )[OrganizationDetailViewModel::class.java]
        // Needs the view model in place first, because the retry buttons and the list adapter are
        // wired here.
        initViews()

       // The extra may be missing. Analytics then records an empty string and loadOrganisation
       // requests nothing.
       organisationId = intent.getStringExtra(ORGANISATION_ID)
        analyticsService.track("view_organization_detail") {
            put("organization_uid", organisationId ?: "")
        }
        // Registered before the load request, so the result of that request reaches
        // handleViewState.
        observeViewModel()
        loadOrganisation()
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.elevation = 0f // disable default shadow
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@OrganizationDetailActivity.adapter
        }
        binding.statesLayout.retryButton.setOnClickListener(retryClickListener())
        binding.statesLayout.offlineRetryButton.setOnClickListener(retryClickListener())
    }

    override fun onBackClicked() {
        loadOrganisation()
    }

    private fun observeViewModel() {
        viewModel.details.observe(this) {
            handleViewState(it)
        }
    }

    /**
     * Reads the intent extra, not organisationId, so a retry asks again for the id the screen was
     * opened with.
     */
    private fun loadOrganisation() {
        intent.getStringExtra(ORGANISATION_ID)?.let {
            viewModel.loadOrganisationDetails(it)
        }
    }

    /**
     * The whole Resource goes to the binding for every status, which lets the layout show loading,
     * error and offline states. Only SUCCESS with non-null data changes the list; other statuses
     * leave the last list in place.
     */
    private fun handleViewState(viewState: Resource<OrganizationDetailState>?) {
        viewState ?: return
        binding.item = viewState
        when (viewState.status) {
            ResourceStatus.SUCCESS -> {
                val data = viewState.data ?: return
                organisation = data
                showOrganisation(data)
            }
            else -> {
            }
        }
    }

    private fun showOrganisation(organisation: OrganizationDetailState) {
        val data = organisation.organisation
        organisationId = data.organizationUid
        Glide.with(this)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .error(R.drawable.ic_organization_placeholder)
                    .placeholder(R.drawable.ic_organization_placeholder)
                    .circleCrop()
            )
            .load(data.organizationLogo)
            .into(binding.avatar)

        if (!data.organizationLogo.isNullOrBlank()) {

            binding.avatar.setOnClickListener {
                openProfileImage(data)
            }
        }

        binding.titleText.text = data.organizationName

        // Starts true so the first callback that is not collapsed sets the screen's title.
        var isShow = true
        // -1 marks the range as not yet known. It is read from the first callback, after layout,
        // and kept for later callbacks.
        var scrollRange = -1
        binding.layoutOrgHeader.visibility = View.VISIBLE
        binding.appBar.setExpanded(true)
        // Collapse detection. verticalOffset runs from 0 (fully expanded) down to
        // -totalScrollRange, so the sum is zero only when fully collapsed. With a range of 300, an
        // offset of -300 shows the organisation name in the toolbar. Any other offset shows the
        // screen's title once, guarded by isShow (the header then shows the name).
        offsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (scrollRange == -1) {
                scrollRange = appBarLayout.totalScrollRange
            }
            if (scrollRange + verticalOffset == 0) {
                supportActionBar?.setTitle(data.organizationName)
                isShow = true
            } else if (isShow) {
                supportActionBar?.setTitle(R.string.organisation_detail_title)
                isShow = false
            }
        }
        offsetListener = listener
        binding.appBar.addOnOffsetChangedListener(listener)

        // Clearing first stops sections from duplicating when a retry or back action triggers
        // another successful load.
        adapter.clear()
        adapter.add(MivoRioAdapter(this, data, this))

        // Inside apply, this is the address, so the map card gets the address while the activity
        // is passed as context and listener.
        data.organizationAddress?.apply {
            adapter.add(
                MapCardAdapter(
                    this@OrganizationDetailActivity,
                    this,
                    this@OrganizationDetailActivity
                )
            )
        }

        val customers = organisation.customers
        if (!customers.isNullOrEmpty()) {
            // The flat_colors array is passed along with the customer list, and the header count
            // uses total rather than the list size.
            adapter.add(
                CustomersAdapter(
                    this, resources.getIntArray(R.array.flat_colors),
                    customers, organisation.total, this
                )
            )
        }

        val jobs = organisation.jobs
        if (!jobs.isNullOrEmpty()) {
            adapter.add(
                JobsAdapter(
                    this, jobs, organisation.jobCount, this
                )
            )
        }

        val properties = organisation.properties
        if (!properties.isNullOrEmpty()) {
            adapter.add(
                PropertiesAdapter(
                    this, Glide.with(this), properties, organisation.propertyCount, this
                )
            )
        }

        // Custom fields
        val customFields = organisation.customFields
        if (!customFields.isNullOrEmpty()) {
            // The custom fields are converted with toMap before they reach the adapter.
            adapter.add(CustomFieldsAdapter(this, customFields.toMap(), this))
        }
    }

    private fun openProfileImage(organisation: OrganizationDetail) {
        // The non-null assertion holds because the avatar click listener is only set when the logo
        // is not blank.
        val logo = organisation.organizationLogo!!
        this@OrganizationDetailActivity.startActivity(
                ImageViewerActivity.createIntent(
                        this@OrganizationDetailActivity,
                        logo
                )
        )
    }

    override fun onViewAllJobs() {
        organisationId ?: return
        // The first tap creates the fragment, and later taps show the same instance again.
        if (secondSheet == null) {
            secondSheet = JobsFragment.newInstance(organisationId!!, organisation?.jobCount ?: 0)
        }
        // Skipped while the fragment is on screen, so a double tap does not show it twice.
        if (secondSheet?.isVisible != true) {
            secondSheet?.show(supportFragmentManager, null)
        }
    }

    override fun onViewAllProperties() {
        organisationId ?: return
        if (thirdSheet == null) {
            thirdSheet = CustomersFragment.newInstance(organisationId!!, organisation?.propertyCount ?: 0)
        }
        if (thirdSheet?.isVisible != true) {
            thirdSheet?.show(supportFragmentManager, null)
        }
    }

    override fun onViewAllCustomers() {
        organisationId ?: return
        if (firstSheet == null) {
            firstSheet = CustomersListFragment.newInstance(organisationId!!, organisation?.total ?: 0)
        }
        if (firstSheet?.isVisible != true) {
            firstSheet?.show(supportFragmentManager, null)
        }
    }

    override fun openUrl(url: String) {
        val intent = AppUtils.openUrlIntent(url)
        // Starts the intent only if some activity resolves it. Otherwise nothing happens, and
        // unlike openLink no toast is shown.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun openCustomerProfile(customerUid: String) {
        startActivity(navigator.createIntent(NavigationTarget.CustomerOpened(customerUid)))
    }

    override fun onCustomerSelected(customerUid: String) {
       startActivity(navigator.createIntent(NavigationTarget.CustomerOpened(customerUid)))
    }

    override fun onPropertySelected(propertyUid: String) {
        startActivity(navigator.createIntent(NavigationTarget.PropertySelected(propertyUid)))
    }

    override fun onJobSelected(jobUid: String) {
        startActivity(navigator.createIntent(NavigationTarget.JobRef(jobUid)))
    }

    override fun openJob(jobUid: String) {
        startActivity(navigator.createIntent(NavigationTarget.JobRef(jobUid, null, null)))
    }

    override fun openEstimate(estimateUid: String) {
        startActivity(navigator.createIntent(NavigationTarget.EstimateSend(estimateUid)))
    }

    override fun openInvoice(invoiceUid: String) {
        startActivity(navigator.createIntent(NavigationTarget.InvoiceSend(invoiceUid, true)))
    }

    override fun openImage(url: String) {
        startActivity(ImageViewerActivity.createIntent(this, url ))
    }

    /**
     * The home arrow triggers back navigation and is then still passed to the superclass, whose
     * return value is used.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun openLink(url: String) {
        // The intent is built by AppUtils with the navigator. When no app can handle it, a toast
        // shows the no_browser_app text.
        val intent = AppUtils.openAttachmentIntent(this.applicationContext, navigator, url)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.show(
                this.applicationContext,
                getString(R.string.no_browser_app),
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * With coordinates, a labelled map intent is built from latitude and longitude. With null, the
     * map app is asked to search for the address text instead.
     */
    override fun onLocationPicked(lng: LatLng?, address: String) {
        val intent = lng?.run {
            AppUtils.mapIntentWithLabel(latitude, longitude, address)
        } ?: run {
            AppUtils.mapIntentForQuery(address)
        }

        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.show(
                this,
                getString(R.string.no_map_app),
                Toast.LENGTH_SHORT
            )
        }
    }

    override fun onEmailSelected(email: String) {
        composeEmail(email)
    }

    private fun composeEmail(email: String) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps. The recipient
        // goes in EXTRA_EMAIL, which takes a string array, even for one address.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf( email))
        }

        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.show(this, getString(R.string.no_email_app), Toast.LENGTH_SHORT)
        }
    }

    /**
     * createIntent is how callers open this screen. ORGANISATION_ID is the same key that onCreate
     * and loadOrganisation read back.
     */
    companion object Launcher {
        const val ORGANISATION_ID: String = "ORGANISATION_ID"
        fun createIntent(context: Context, organisationId: String): Intent {
            val intent = Intent(context, OrganizationDetailActivity::class.java)
            intent.putExtra(ORGANISATION_ID, organisationId)
            return intent
        }
    }
    /**
     * This property is declared after the methods, but it is initialised when the activity is
     * constructed, so it already exists when initViews sets it on the RecyclerView.
     */
    private val adapter = DiffableList<AdapterItem>()
    /**
     * The binding comes from the activityViewBinding delegate, which calls the generated bind on
     * the view it supplies. The layout is the one passed to BaseActivity.
     */
    private val binding: ActivityOrganizationDetailBinding by activityViewBinding {
        ActivityOrganizationDetailBinding.bind(it)
    }
}
