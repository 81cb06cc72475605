/*
 * Lets the user choose products, parts or services for a job and returns the chosen set to the
 * caller. onCreate creates the view model, restores any preselected products from the intent,
 * wires listeners and observers, then loads categories. Observers turn category, selection and
 * lookup states into fragment swaps, dialogs and toasts. When more than one category comes back, a
 * category picker is shown; otherwise the first category is selected directly. Filter popups and
 * barcode scans feed queries and lookups into the view model, and the confirm dialog returns the
 * selection under the same extra key used to pass it in.
 */
package zuper.features.products.addlineitem

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ui.base.BaseActivity
import co.zuper.android.view.DefaultStatesView
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import resource.Resource
import resource.ResourceStatus
import app.helpers.CodeParser
import app.inventory.Product
import app.inventory.ProductCategory
import app.inventory.SelectedProduct
import javax.inject.Inject
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.di.addlineitem.AddLineItemViewModel
import app.product.edit.AddedProductsFragment
import app.product.edit.CategorySelectionFragment
import app.product.edit.ProductData
import app.product.edit.ProductDetailFragment
import app.product.edit.ProductEditDialog
import app.product.edit.ProductSelectionFragment
import resources.LayoutIds
import app.resources2.StringIds
import resources.TextIds
import app.resources2.ViewIds
import utils.ToastUtils
import view.binding.activityViewBinding
import zuper.features.products.databinding.ActivityAddLineItemBinding
import zuper.features.shared.barcodescanner.CodeScannerActivity

/**
 * Screen for adding job line items; it implements View.OnClickListener, so every panel and button
 * click goes through the single onClick dispatcher.
 */
class AddLineItemActivity : BaseActivity(LayoutIds.activity_add_line_item), View.OnClickListener {

    /**
     * Injected before onCreate runs and used there to build the view model, so it must be set
     * before ViewModelProvider is called.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: AddLineItemViewModel

    private val binding by activityViewBinding(ActivityAddLineItemBinding::bind)

    /**
     * Number of categories from the last successful category load. It decides whether product
     * selection goes onto the back stack and whether the category filter menu opens at all.
     */
    private var resultCount: Int = 0

    /**
     * Categories in popup menu order: the menu item with id n maps to filterItems[n - 1], because
     * id 0 is reserved for all categories.
     */
    private var filterItems = arrayListOf<ProductCategory>()

    /**
     * Built lazily on first use, so it exists only once a product lookup has reported LOADING.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setTitle(TextIds.please_wait)
            .setSubtitle(TextIds.fetching_details)
            .build()
    }

    /**
     * Reads the same "SELECTED_PRODUCTS" key that createIntentWithProducts writes. An absent or
     * empty list leaves the view model's selection untouched, so a plain createIntent starts with
     * no preselected items.
     */
    private fun loadSelectedProducts() {
        intent.getParcelableArrayListExtra<SelectedProduct>(
            "SELECTED_PRODUCTS"
        )?.let { products ->
            if (!products.isNullOrEmpty()) viewModel.updateSelectedProducts(products)
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(resources.getString(TextIds.search_items))
        // Animates the filter bar's size changes when it is shown or hidden.
        binding.layoutFilter.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun setupClickListeners() {
        binding.leftPanel.setOnClickListener(this)
        binding.rightPanel.setOnClickListener(this)
        binding.button.setOnClickListener(this)
        binding.layoutDone.setOnClickListener(this)
        binding.footerText.setOnClickListener(this)
        // Retry reloads categories with argument 1, the same call onCreate makes, so a failed
        // first load can be repeated.
        binding.statesView.setOnRetryListener(object : DefaultStatesView.RetryListener {
            override fun onRetry() {
                viewModel.loadCategories(1)
            }
        })
    }

    private fun setupObservables() {
        // The !! requires the view model to emit only non-null categories here; each emission
        // replaces the visible fragment with a product list.
        viewModel.selectedCategory.observe(this) { c -> bindSelectedCategory(c!!) }
        viewModel.filterVisibility?.observe(this, Observer { value -> applyFilterExpanded(value) })
        viewModel.categoriesState.observe(this) { c -> renderProductList(c) }
        viewModel.selectedProductsState.observe(this) { map -> renderSelectedCount(map) }
        viewModel.productDetailState.observe(this) { c -> renderLineItemState(c) }

        // One-shot event streams are turned into flows and collected in lifecycleScope, so
        // collection ends when the activity is destroyed.
        viewModel.filterVisibilityEvents
            .asFlow()
            .onEach { visible -> binding.layoutFilter.visibility = if (visible) View.VISIBLE else View.GONE }
            .launchIn(lifecycleScope)

        // A refresh event opens the barcode scanner for any format; request code 911 is the value
        // onActivityResult checks for.
        viewModel.refreshEvents
            .asFlow()
            .onEach { startActivityForResult(CodeScannerActivity.createAllFormatsIntent(applicationContext), 911) }
            .launchIn(lifecycleScope)

        viewModel.addQuantityEvents
            .asFlow()
            .onEach { product -> showReplaceDialog(product) }
            .launchIn(lifecycleScope)

        viewModel.removeQuantityEvents
            .asFlow()
            .onEach { product -> showAddItemDialog(product) }
            .launchIn(lifecycleScope)

        viewModel.editEvents
            .asFlow()
            .onEach { product -> showDetailDialog(product.productUid, product.position, product.locationUid) }
            .launchIn(lifecycleScope)
    }

    /**
     * Shows the chosen category, switches the title, reveals the filter bar and swaps in the
     * product list. With more than one category, the transaction is added to the back stack, so
     * Back returns to the category picker. With one category, there is nothing to return to, so no
     * back stack entry is made.
     */
    private fun bindSelectedCategory(category: ProductCategory) {
        binding.titleText.setText(category.categoryName)
        supportActionBar?.setTitle(resources.getString(TextIds.search_products))
        binding.layoutFilter.visibility = View.VISIBLE
        if (resultCount > 1) supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragment, ProductSelectionFragment(), ProductSelectionFragment.TAG)
            .addToBackStack(CategorySelectionFragment.tag)
            .commit()
        else supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.fragment,
                ProductSelectionFragment(),
                ProductSelectionFragment.TAG
            )
            .commit()
    }

    /**
     * A null value is ignored. Otherwise the app bar is expanded or collapsed, and the view model
     * is asked to clear the value.
     */
    private fun applyFilterExpanded(value: Boolean?) {
        value?.let {
            binding.appBar.setExpanded(value)
            viewModel.clearFilterVisibility()
        }
    }

    /**
     * Binds the whole resource to the layout first, so the layout can react to every status; only
     * SUCCESS has extra handling here.
     */
    private fun renderProductList(c: Resource<List<ProductCategory>>) {
        binding.setModel(c)
        when (c.status) {

            ResourceStatus.SUCCESS -> {
                // Stores the categories and their count before choosing a screen, because the
                // category menu and bindSelectedCategory both read them later.
                filterItems.clear()
                filterItems.addAll(c.data!!.toList())
                resultCount = c.data!!.size
                // Example: three categories show CategorySelectionFragment, unless edit mode skips
                // it; one category is passed straight to setSelectedCategory, which leads to
                // bindSelectedCategory.
                when {
                    (c.data!!.size > 1) -> if (!viewModel.isEditMode) supportFragmentManager
                        .beginTransaction()
                        .replace(
                            ViewIds.fragment,
                            CategorySelectionFragment(),
                            CategorySelectionFragment.tag
                        )
                        .commit()

                    else -> viewModel.setSelectedCategory(c.data!![0])
                }
                // Edit mode applies only to the first successful load; later loads show the
                // category picker as usual.
                viewModel.isEditMode = false
            }

            ResourceStatus.LOADING -> {}

            ResourceStatus.EMPTY -> {}

            ResourceStatus.OFFLINE_ERROR -> {}

            ResourceStatus.ERROR -> {}

            else -> {}
        }
    }

    /**
     * The done bar is hidden for a null or empty map. Otherwise, the caption count comes from
     * viewModel.selectedProductList, not from the map size. With three items, the plural string is
     * picked for quantity 3 and formatted with 3.
     */
    private fun renderSelectedCount(map: HashMap<String, SelectedProduct>?) {
        if (map == null || map.isEmpty()) {
            binding.layoutDone.visibility = View.GONE
        } else {
            val items = viewModel.selectedProductList
            binding.layoutDone.visibility = View.VISIBLE
            binding.captionText.text = resources.getQuantityString(
                StringIds.selected_line_items_captions,
                items.size,
                items.size
            )
        }
    }

    /**
     * The loading dialog is shown on LOADING and cancelled on every other handled status, so each
     * lookup ends with the dialog gone.
     */
    private fun renderLineItemState(c: Resource<Product?>) {
        when (c.status) {
            ResourceStatus.SUCCESS -> {
                loadingDialog.cancel()
                // A found product opens the detail sheet, with -1 passed as the second argument.
                ProductDetailFragment.newInstance(c.data!!, -1)
                    .show(supportFragmentManager, null)
            }

            ResourceStatus.LOADING -> {
                loadingDialog.show()
            }

            ResourceStatus.EMPTY -> {
                loadingDialog.cancel()
                ToastUtils.show(applicationContext, getString(TextIds.product_not_found), Toast.LENGTH_LONG)
            }

            ResourceStatus.OFFLINE_ERROR -> {
                loadingDialog.cancel()
                ToastUtils.show(applicationContext, getString(TextIds.device_offline), Toast.LENGTH_LONG)
            }

            ResourceStatus.ERROR -> {
                loadingDialog.cancel()
                ToastUtils.show(applicationContext, getString(TextIds.oops_something_went_wrong), Toast.LENGTH_LONG)
            }

            else -> {}
        }
    }

    /**
     * Item id 0 is "all categories", and ids 1..n follow filterItems order. Rebuilding the menu on
     * each click keeps it in step with the latest category load.
     */
    private fun showCategoryMenu() {
        val menu = PopupMenu(this, binding.leftPanel)
        menu.menu.add(
            1,
            0,
            0,
            getString(TextIds.all_categories)
        )
        var filterItemIndex = 1
        for (category in filterItems) {
            menu.menu.add(
                1,
                filterItemIndex,
                filterItemIndex,
                category.categoryName
            )
            filterItemIndex++
        }
        menu.setOnMenuItemClickListener { item -> onCategoryMenuItemClick(item) }
        menu.show()
    }

    /**
     * Example: filterItems [A, B] and a tap on B gives itemId 2, which maps to filterItems[1], B.
     * Choosing the category already in the query does nothing, so no reload happens. Any branch
     * that runs reloads products with argument 1. The listener always returns true to consume the
     * click.
     */
    private fun onCategoryMenuItemClick(item: MenuItem): Boolean {
        when {
            (item.itemId == 0) -> {
                binding.titleText.text = item.title.toString()
                viewModel.productQuery.productCategory = null
                viewModel.loadProducts(1)
            }

            (viewModel.productQuery.productCategory != filterItems[item.itemId - 1].categoryUid) -> {
                binding.titleText.text = item.title.toString()
                viewModel.productQuery.productCategory = filterItems[item.itemId - 1].categoryUid
                viewModel.loadProducts(1)
            }
        }
        return true
    }

    /**
     * Shown for removeQuantityEvents. Yes increments the existing entry's quantity, and No only
     * dismisses the dialog.
     */
    private fun showAddItemDialog(product: ProductData) {
        MaterialAlertDialogBuilder(this)
            .setTitle(TextIds.item_already_exists)
            .setMessage(TextIds.increase_quantity_message)
            .setPositiveButton(TextIds.yes) { dialog, which ->
                onAddItemConfirmed(
                    product,
                    dialog,
                    which
                )
            }
            .setNegativeButton(TextIds.no) { dialog, which ->
                cancelAddDialog(
                    dialog,
                    which
                )
            }
            .show()
    }

    /**
     * Passes the product, its uid, position and location uid through to the view model unchanged;
     * the dialog arguments are unused.
     */
    private fun onAddItemConfirmed(product: ProductData, dialog: DialogInterface, which: Int) {
        viewModel.incrementQuantity(
            product.product,
            product.productUid,
            product.position,
            product.locationUid
        )
    }

    private fun cancelAddDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Opens the edit dialog only if productUid is already in the selection; otherwise the event is
     * dropped. The tag parameter receives the product's locationUid.
     */
    private fun showDetailDialog(productUid: String, position: Int, tag: String?) {
        viewModel.selectedProducts[productUid]?.let {
            ProductEditDialog.newInstance(productUid, position, tag).show(supportFragmentManager, null)
        }
    }

    /**
     * Ids 1 to 3 map to product types in onTypeMenuItemClick. "All types" uses id 911, which falls
     * to the else branch there.
     */
    private fun showTypeMenu() {
        val menu = PopupMenu(this, binding.rightPanel)
        menu.menu.add(0, 911, 0, TextIds.all_types)
        menu.menu.add(0, 1, 0, TextIds.products)
        menu.menu.add(0, 2, 0, TextIds.spare_parts)
        menu.menu.add(0, 3, 0, TextIds.services)
        menu.setOnMenuItemClickListener { item -> onTypeMenuItemClick(item) }
        menu.show()
    }

    /**
     * Shows the chosen label, then sets the type filter: 1 gives "PRODUCT", 2 gives "PARTS", 3
     * gives "SERVICE", and any other id (911 for all types) clears it to null. Products always
     * reload with argument 1.
     */
    private fun onTypeMenuItemClick(item: MenuItem): Boolean {
        binding.subtitleText.text = item.title.toString()
        when (item.itemId) {
            1 -> viewModel.productQuery.productType = "PRODUCT"

            2 -> viewModel.productQuery.productType = "PARTS"

            3 -> viewModel.productQuery.productType = "SERVICE"

            else -> viewModel.productQuery.productType = null
        }
        viewModel.loadProducts(1)
        return true
    }

    /**
     * Shown for addQuantityEvents, after a scan. Yes increments the quantity through the same view
     * model call as the add dialog.
     */
    private fun showReplaceDialog(product: ProductData) {
        MaterialAlertDialogBuilder(this)
            .setTitle(TextIds.item_scanned)
            .setMessage(TextIds.replace_message)
            .setPositiveButton(TextIds.yes) { dialog, which ->
                onReplaceConfirmed(
                    product,
                    dialog,
                    which
                )
            }
            .setNegativeButton(TextIds.no) { dialog, which ->
                cancelReplaceDialog(
                    dialog,
                    which
                )
            }
            .show()
    }

    private fun onReplaceConfirmed(product: ProductData, dialog: DialogInterface, which: Int) {
        viewModel.incrementQuantity(
            product.product,
            product.productUid,
            product.position,
            product.locationUid
        )
    }

    private fun cancelReplaceDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The negative button has no listener, so No just closes the dialog and keeps the user on this
     * screen.
     */
    private fun showFinishConfirm() {
        MaterialAlertDialogBuilder(this)
            .setTitle(TextIds.add_to_job)
            .setMessage(TextIds.confirm_add_to_job)
            .setPositiveButton(TextIds.yes) { dialog, which ->
                returnSelectedProducts(
                    dialog,
                    which
                )
            }
            .setNegativeButton(TextIds.no, null)
            .show()
    }

    /**
     * Returns the selection under "SELECTED_PRODUCTS", the key loadSelectedProducts reads, with
     * RESULT_OK, then closes the screen.
     */
    private fun returnSelectedProducts(dialog: DialogInterface, which: Int) {
        val returnIntent = Intent()
        returnIntent.putExtra(
            "SELECTED_PRODUCTS",
            viewModel.selectedProductList
        )
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Handles only scanner results (request 911 with RESULT_OK) that carry a non-blank
     * "RESULT_CODE".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 911 && resultCode == Activity.RESULT_OK) {
            data?.let {
                it.getStringExtra("RESULT_CODE")?.let { value ->
                    if (!value.isNullOrBlank()) {
                        // When CodeParser.lacksModuleMarker is true, the raw scanned text is used
                        // as the first lookup argument and the second is null. Otherwise, the
                        // "product_id" and "product_uid" fields are extracted, and a lookup starts
                        // only if at least one of them is non-blank.
                        if (CodeParser.lacksModuleMarker(value)) {
                            viewModel.loadProductDetail(value, null)
                        } else {
                            val productId = CodeParser.getValue(value, "product_id")
                            val productUid = CodeParser.getValue(value, "product_uid")
                            if (!productId.isNullOrBlank() || !productUid.isNullOrBlank()) {
                                viewModel.loadProductDetail(productId, productUid)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * After the system pops a fragment, an empty back stack means the first screen is showing
     * again, so the title and hidden filter bar are restored.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (supportFragmentManager.backStackEntryCount == 0) {
            supportActionBar?.setTitle(resources.getString(TextIds.search_items))
            binding.layoutFilter.visibility = View.GONE
        }
    }

    /**
     * Dispatches by view id; ids not listed here are ignored. Each filter tap is tracked before
     * its menu opens.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.option_panel_type -> {
                analyticsService.trackEvent("job_add_item_filter_by_type")
                showTypeMenu()
            }

            ViewIds.left_panel -> {
                analyticsService.trackEvent("job_add_item_filter_by_category")
                // The category menu opens only when more than one category was loaded, matching
                // the case where the picker was shown.
                if (resultCount > 1) showCategoryMenu()
            }


            ViewIds.button -> showFinishConfirm()
            // Both the item count button and the footer open the list of products added so far.
            ViewIds.btn_items_count,
            ViewIds.layout_footer -> {
                AddedProductsFragment.newInstance().show(supportFragmentManager, null)
            }
        }
    }

    /**
     * The view model must exist before loadSelectedProducts and the observers use it. Observers
     * are attached before loadCategories, so the first result is rendered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[AddLineItemViewModel::class.java]
        loadSelectedProducts()
        setupActionBar()
        setupClickListeners()
        setupObservables()
        viewModel.loadCategories(1)
    }

    /**
     * Up navigation goes through onBackPressed, so it gets the same title and filter reset as the
     * Back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fixed screen name returned to BaseActivity for this screen.
     */
    override fun getScreenName(): String {
        return "JOB_ADD_LINE_ITEM"
    }

    companion object {
        /**
         * Starts the screen with no preselected products.
         */
        fun createIntent(context: Context) =
            Intent(context, AddLineItemActivity::class.java)

        /**
         * Passes the existing selection under "SELECTED_PRODUCTS", so it is loaded into the view
         * model in onCreate.
         */
        fun createIntentWithProducts(
            context: Context,
            selectedProducts: ArrayList<SelectedProduct>
        ): Intent {
            val intent = Intent(context, AddLineItemActivity::class.java)
            intent.putExtra("SELECTED_PRODUCTS", selectedProducts)
            return intent
        }
    }
}
