/*
 * Shows one product's detail screen as four tabs and a toolbar menu whose transaction actions
 * depend on how many usable stock locations the product has. onCreate reads the product uid, name
 * and unit from the launching intent, builds the toolbar and tabs, observes the view model's state
 * and requests the product detail. Each successful result refills the list of non-deleted
 * locations and sets menuState, and invalidateOptionsMenu then rebuilds the menu from that value.
 * Menu actions open the transaction screen with request code 212, and an OK result reloads the
 * data and reports OK to this activity's caller.
 */
package zuper.features.products.productdetail

import app.chat.FragmentTabAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import ui.base.BaseActivity
import ui.base.BaseFragment
import javax.inject.Inject
import app.inventory.Product
import app.inventory.ProductLocationAvailability
import app.inventory.ProductTransactionFilter
import productdetail.ProductDetailFragment
import productdetail.ProductFilesFragment
import productdetail.ProductLocationFragment
import productdetail.ProductTransactionFragment
import resource.Resource
import resource.ResourceStatus
import view.binding.activityViewBinding
import app.estimate2.ProductDetailViewModel
import zuper.features.products.R
import zuper.features.products.databinding.ActivityProductDetailBinding
import zuper.features.products.producttransaction.ProductTransactionActivity

class ProductDetailActivity : BaseActivity(R.layout.activity_product_detail) {
    private val binding: ActivityProductDetailBinding by activityViewBinding(ActivityProductDetailBinding::bind)
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var adapter: FragmentTabAdapter
    private lateinit var viewModel: ProductDetailViewModel
    private lateinit var productUid: String
    private lateinit var productName: String
    private var productUom: String? = null
    /**
     * Starts at 0.0 and only changes when a loaded product has a positive quantity.
     */
    private var stockQuantity = 0.0
    /**
     * Refilled on each successful detail result and handed to every transaction intent as the
     * selectable locations.
     */
    private val transactionItems = mutableListOf<ProductLocationAvailability>()
    /**
     * These three items are looked up again each time the menu is created.
     */
    private lateinit var menuInward: MenuItem
    private lateinit var menuOutward: MenuItem
    private lateinit var menuTransfer: MenuItem
    /**
     * 0 shows only inward, 1 adds outward, and 2 also adds transfer. handleDetailResult caps the
     * value at 2.
     */
    private var menuState = 0

    fun shouldShowBackButton() = false
    override fun onBackClicked() {
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // An empty name from the intent falls back to the generic detail title.
        if (productName.isEmpty()) {
            supportActionBar?.title = getString(R.string.title_product_detail)
        } else {
            supportActionBar?.title = productName
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * A null resource is ignored, and statuses other than success and the two errors leave the
     * menu unchanged.
     */
    private fun handleDetailResult(res: Resource<Product>?) {
        res ?: return
        when (res.status) {
            ResourceStatus.SUCCESS -> {
                val product = res.data
                if (product != null) {
                    // A zero or negative quantity keeps the previously stored value.
                    if (product.quantity > 0) stockQuantity = product.quantity
                    // Cleared before refilling so repeated results do not add the same locations
                    // twice.
                    transactionItems.clear()
                    // Only locations that are not marked as deleted can be used for transactions
                    product.locationAvailability?.forEach {
                        // Null entries are skipped. A null location counts as not deleted, because
                        // null is not equal to true.
                        if (it != null && it.location?.isDeleted != true) transactionItems.add(it)
                    }
                    // Three usable locations give min(3, 2) = 2, so outward and transfer both
                    // show. One location shows outward only, and none shows inward only.
                    menuState = Integer.min(transactionItems.size, 2)
                    invalidateOptionsMenu()
                }
            }

            ResourceStatus.ERROR -> {
                // Errors hide outward and transfer, but transactionItems keeps its contents from
                // the last success.
                menuState = 0
                invalidateOptionsMenu()
            }

            ResourceStatus.OFFLINE_ERROR -> {
                menuState = 0
                invalidateOptionsMenu()
            }

            else -> {
            }
        }
    }

    private fun setupViewPager() {
        adapter = FragmentTabAdapter(supportFragmentManager)

        adapter.addFragment(ProductDetailFragment(), getString(R.string.tab_details))
        adapter.addFragment(ProductFilesFragment(), getString(R.string.tab_files))
        adapter.addFragment(ProductLocationFragment(), getString(R.string.tab_locations))

        // Only the transactions tab receives the product uid as an argument.
        val fragment = ProductTransactionFragment()
        val bundle = Bundle()
        bundle.putString("PRODUCT_UID", productUid)
        fragment.arguments = bundle

        adapter.addFragment(fragment, getString(R.string.tab_transactions))

        // With four tabs, a limit of 3 keeps every page alive while the user swipes.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Rebuilds the menu on each tab change, and logs the page as a screen view when
                // its fragment has a non-blank screen name.
                invalidateOptionsMenu()
                val fragment = adapter.getItem(position)
                if (fragment is BaseFragment) {
                    val screenName = fragment.getScreenName()
                    if (!screenName.isNullOrBlank()) {
                        logScreenView(this@ProductDetailActivity, screenName)
                    }
                }
            }
        }
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        // ViewPager does not report the initial page as selected, so the call is posted to run
        // once after setup and log the first tab.
        binding.viewPager.post { pageChangeListener.onPageSelected(binding.viewPager.currentItem) }
    }

    private fun subscribeToEvents() {
        viewModel.state.observe(this, { handleDetailResult(it) })
    }

    /**
     * Reloads the detail and also the first page of the product's transactions, newest first.
     * onCreate only requests the detail.
     */
    fun loadProductDetail() {
        viewModel.loadProductDetail(productUid)
        val filter = ProductTransactionFilter().apply {
            productUid = this@ProductDetailActivity.productUid
            sortType = "DESC"
        }
        viewModel.loadTransactions(1, filter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 212 is the request code used for every transaction launch in onOptionsItemSelected.
        if (resultCode == RESULT_OK && requestCode == 212) {
            loadProductDetail()
            // Marks this screen's result as OK so its own caller can tell that stock changed.
            setResult(RESULT_OK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProductDetailViewModel::class.java)
        // The uid and name must be in the intent, or the non-null assertion throws. The unit may
        // be absent.
        productUid = intent.getStringExtra("PRODUCT_UID")!!
        productName = intent.getStringExtra("PRODUCT_NAME")!!
        productUom = intent.getStringExtra("PRODUCT_UOM")
        setupToolbar()
        analyticsService.track("view_product_detail") { putString("product_uid", productUid) }
        setupViewPager()
        subscribeToEvents()
        viewModel.loadProductDetail(productUid)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_product_detail, menu)
        menuInward = menu.findItem(R.id.action_inward)
        menuOutward = menu.findItem(R.id.action_outward)
        menuTransfer = menu.findItem(R.id.action_transfer)

        // Inward is offered in every state, even when there are no usable locations.
        menuInward.isVisible = true
        when {
            menuState == 0 -> {
                menuOutward.isVisible = false
                menuTransfer.isVisible = false
            }
            menuState == 1 -> {
                menuOutward.isVisible = true
                menuTransfer.isVisible = false
            }
            menuState > 1 -> {
                menuOutward.isVisible = true
                menuTransfer.isVisible = true
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Handles the up arrow enabled in setupToolbar.
            onBackPressed()
        } else if (item.itemId == R.id.action_inward) {
            analyticsService.track("product_detail_transaction") { putString("type", "INWARD") }
            val intent = ProductTransactionActivity.Launcher.createInwardIntent(this, productUid, productName, productUom, transactionItems)
            // Each transaction type gets the same location list and request code, so any
            // successful one triggers the reload in onActivityResult.
            startActivityForResult(intent, 212)
        } else if (item.itemId == R.id.action_outward) {
            analyticsService.track("product_detail_transaction") { putString("type", "OUTWARD") }
            val intent = ProductTransactionActivity.Launcher.createOutwardIntent(this, productUid, productName, productUom, transactionItems)
            startActivityForResult(intent, 212)
        } else if (item.itemId == R.id.action_transfer) {
            analyticsService.track("product_detail_transaction") { putString("type", "TRANSACTION") }
            val intent = ProductTransactionActivity.Launcher.createTransferIntent(this, productUid, productName, productUom, transactionItems)
            startActivityForResult(intent, 212)
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
