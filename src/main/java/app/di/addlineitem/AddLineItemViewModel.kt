/*
 * Backs a screen for picking inventory products as line items. It pages categories and products
 * from the repository into Resource-wrapped LiveData, and keeps a map of selected products keyed
 * by product uid. Taps on increase go through incrementProductQuantity, which checks stock and
 * then either emits an add or remove event or calls incrementQuantity. decrementProductQuantity,
 * updateProduct, addProduct and clearSelectedProducts change that same map. After each change the
 * map instance itself is set on selectedProductsState and a value goes out on
 * quantityUpdateEvents, so observers read the live shared map rather than a snapshot.
 */
package app.di.addlineitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.chat.ValidationResult
import app.chat.parseLocaleDouble
import app.helpers.AppUtils
import app.helpers.LokaliseStringProvider
import app.inventory.CartLocationQuantity
import inventory.InventoryRepository
import app.inventory.Product
import app.inventory.ProductCategory
import app.inventory.SelectedProduct
import app.inventory.toSelectedProduct
import logging.Logger
import app.product.ProductFilter
import app.product.edit.ProductData
import app.resources2.R
import flow.EventChannel
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.math.abs
import ui.base.DisposableViewModel

/**
 * Network work runs in viewModelScope, and all results go out through LiveData or EventChannel.
 * resourceProvider is used only to build the localized messages returned by the two validators.
 */
class AddLineItemViewModel(
    private val repository: InventoryRepository,
    private val resourceProvider: LokaliseStringProvider
) : DisposableViewModel() {

    private val _categoriesState = MutableLiveData<Resource<List<ProductCategory>>>()
    val categoriesState: LiveData<Resource<List<ProductCategory>>> = _categoriesState

    var isEditMode = false

    /**
     * Set from the totalPages of each categories response. It stays 1 until the first load
     * succeeds.
     */
    var categoriesTotalPages = 1

    private val _productsState = MutableLiveData<Resource<List<Product>>>()
    val productsState: LiveData<Resource<List<Product>>> = _productsState

    /**
     * Shared product filter with a page size of 20. loadProducts sends a copy with the requested
     * page, so loading never changes this object's own page value.
     */
    val productQuery = ProductFilter(page = 1, count = 20)

    /**
     * Overwritten on every successful products response. It keeps its last value when a request
     * fails.
     */
    var productsTotalPages = 1

    private val _selectedCategory = MutableLiveData<ProductCategory?>()
    val selectedCategory: LiveData<ProductCategory?> = _selectedCategory

    private val _productDetailState = MutableLiveData<Resource<Product?>>()
    val productDetailState: LiveData<Resource<Product?>> = _productDetailState

    /**
     * Always set to the same selectedProducts instance, so a value an observer receives changes in
     * place when later mutations happen.
     */
    private val _selectedProductsState = MutableLiveData<HashMap<String, SelectedProduct>>()
    val selectedProductsState: LiveData<HashMap<String, SelectedProduct>> = _selectedProductsState

    /**
     * Working selection, keyed by product uid, or by a random UUID for custom entries from
     * addProduct. A product picked at several locations has one entry here, and its per-location
     * split is kept in selectedLocations.
     */
    val selectedProducts = hashMapOf<String, SelectedProduct>()
    /**
     * Caches the Product for each uid first added through incrementQuantity.
     * incrementProductQuantity uses it to find location availability when it is called with a null
     * product. decrementProductQuantity removes entries here whenever it drops a product from the
     * selection.
     */
    val productsByUid = hashMapOf<String, Product>()

    /**
     * Nullable so that clearFilterVisibility can drop it. After that, the getter returns null and
     * setFilterVisibility changes nothing.
     */
    private var _filterVisibility: MutableLiveData<Boolean>? = MutableLiveData()
    val filterVisibility: LiveData<Boolean>?
        get() = _filterVisibility

    /**
     * addQuantityEvents fires when a product is unavailable and none is selected.
     * removeQuantityEvents fires when the stock cap is hit. editEvents comes from editProduct.
     * quantityUpdateEvents carries a list position, or -1 from addProduct and
     * clearSelectedProducts, or the caller's quantity argument from decrementProductQuantity.
     */
    val addQuantityEvents = EventChannel<ProductData>(1)
    val removeQuantityEvents = EventChannel<ProductData>(1)
    val editEvents = EventChannel<ProductData>(1)
    val quantityUpdateEvents = EventChannel<Int>(1)
    val filterVisibilityEvents = EventChannel<Boolean>(1)
    val refreshEvents = EventChannel<Boolean>(1)

    /**
     * Requests one page of up to 100 categories. categoryList is replaced with that page only, so
     * it never holds more than the last page loaded.
     */
    fun loadCategories(page: Int) {
        viewModelScope.launch {
            try {
                _categoriesState.value = Resource.loading()
                val response = repository.getCategories(page, 100)
                categoriesTotalPages = response.totalPages
                // The list is cleared before the empty check, so an empty page leaves categoryList
                // empty. If the request throws, this line is never reached and the old list is
                // kept.
                categoryList.clear()
                if (response.data.isNullOrEmpty()) {
                    _categoriesState.value = Resource.empty(page = page)
                    return@launch
                }
                categoryList.addAll(response.data)
                _categoriesState.value = Resource.success(response.data, page)
            } catch (e: Exception) {
                Logger.log(e)
                if (AppUtils.isNoConnectivity(e)) _categoriesState.value = Resource.noConnection()
                else _categoriesState.value = Resource.error()
            }
        }
    }

    /**
     * Every state it emits, including loading and failure, carries the page number, so observers
     * can tell which page a result belongs to. An empty page gives Resource.empty rather than
     * success with an empty list.
     */
    fun loadProducts(page: Int) {
        viewModelScope.launch {
            try {
                _productsState.value = Resource.loading(page = page)
                val response = repository.getProducts(
                    productQuery.copy(page = page)
                )
                productsTotalPages = response.totalPages
                if (response.data.isNullOrEmpty()) {
                    _productsState.value = Resource.empty(page = page)
                } else {
                    _productsState.value = Resource.success(response.data, page)
                }
            } catch (e: Exception) {
                Logger.log(e)
                if (AppUtils.isNoConnectivity(e)) _productsState.value = Resource.noConnection(page = page)
                else _productsState.value = Resource.error(page = page)
            }
        }
    }

    /**
     * Looks up a single product by id or uid through a filter with a count of 1. The first result
     * becomes success, and no result becomes empty.
     */
    fun loadProductDetail(
        productId: String?, productUid: String?
    ) {
        viewModelScope.launch {
            try {
                _productDetailState.value = Resource.loading()
                val response = repository.getProducts(
                    ProductFilter(
                        page = 1,
                        count = 1,
                        productId = productId,
                        productUid = productUid
                    )
                )
                val product = response.data.firstOrNull()
                if (product != null) {
                    _productDetailState.value = Resource.success(product)
                } else {
                    _productDetailState.value = Resource.empty()
                }
            } catch (e: Exception) {
                Logger.log(e)
                if (AppUtils.isNoConnectivity(e)) _productDetailState.value = Resource.noConnection()
                else _productDetailState.value = Resource.error()
            }
        }
    }

    fun setSelectedCategory(productCategory: ProductCategory) {
        _selectedCategory.value = productCategory
    }

    /**
     * Rebuilds the selection from a flat list where one product can appear once per location. The
     * first row for a uid is stored as it is, and its single location moves into
     * selectedLocations. Each later row with a location is appended to that list, and the total
     * becomes the sum. For example, rows (A, X, 2) and (A, Y, 3) give one entry A with locations
     * [X:2, Y:3] and quantity 5.
     */
    fun updateSelectedProducts(prods: ArrayList<SelectedProduct>) {
        selectedProducts.clear()
        prods.forEach { prod ->
            val product = selectedProducts[prod.productUid]
            if (product == null) {
                selectedProducts[prod.productUid] = prod
                selectedProducts[prod.productUid]?.let {
                    // Only a row with both a location name and a uid is turned into a location
                    // list. Any other first row keeps whatever selectedLocations it already had.
                    if (!it.locationName.isNullOrBlank()) {
                        if (!it.locationUid.isNullOrBlank()) {
                            it.selectedLocations = arrayListOf(
                                CartLocationQuantity(
                                    locationName = it.locationName!!,
                                    locationUid = it.locationUid!!,
                                    quantity = it.quantity
                                )
                            )
                            // The single-location fields are nulled so the location lives only in
                            // selectedLocations. selectedProductList expands it back into separate
                            // rows.
                            it.locationName = null
                            it.locationUid = null
                        }
                    }
                }
            } else {
                // If the stored entry's selectedLocations is null, the safe call skips the append
                // and the total is left unchanged.
                if (!prod.locationName.isNullOrBlank() && !prod.locationUid.isNullOrBlank()) {
                    product.selectedLocations?.add(
                        CartLocationQuantity(
                            locationName = prod.locationName!!,
                            locationUid = prod.locationUid!!,
                            quantity = prod.quantity
                        )
                    )
                    // The total is recomputed from every location rather than incremented, so it
                    // always equals the sum of the per-location quantities.
                    product.quantity = product.selectedLocations?.sumOf { it.quantity } ?: 0.0
                }
            }
        }
        _selectedProductsState.value = selectedProducts
    }

    /**
     * Filled only by loadCategories, with the categories of the most recently loaded page.
     */
    val categoryList = arrayListOf<ProductCategory>()

    /**
     * Does the reverse of updateSelectedProducts and is rebuilt on each read. A product with
     * locations becomes one copy per location, each carrying that location's name, uid and
     * quantity. A product without locations is added as the same instance. For example, A with
     * [X:2, Y:3] yields two rows with quantities 2 and 3.
     */
    val selectedProductList: ArrayList<SelectedProduct>
        get() {
            val selectedProductList1 = arrayListOf<SelectedProduct>()

            selectedProducts.values.forEach { prod ->
                if (prod.selectedLocations.isNullOrEmpty()) {
                    selectedProductList1.add(prod)
                } else {
                    prod.selectedLocations?.forEach {
                        selectedProductList1.add(
                            prod.copy(
                                locationName = it.locationName,
                                locationUid = it.locationUid,
                                quantity = it.quantity
                            )
                        )
                    }
                }
            }

            return selectedProductList1
        }

    /**
     * Only emits a one-shot event. The filterVisibility LiveData changes only through
     * setFilterVisibility.
     */
    fun toggleFilterVisibility(visible: Boolean) {
        viewModelScope.launch { filterVisibilityEvents.send(data = visible) }
    }

    /**
     * Does nothing when the uid is not selected, and then no events are sent. With a location uid,
     * it sets that location's quantity and recomputes the total as the sum. An unknown location
     * leaves the list as it was, but the sum is still taken. Without a location uid, the total is
     * replaced directly.
     */
    fun updateProduct(
        productUid: String, position: Int, price: Double, quantity: Double, locationUid: String?
    ) {
        viewModelScope.launch {
            val selectedProduct = selectedProducts[productUid]
            if (selectedProduct != null) {
                selectedProduct.price = price

                if (!locationUid.isNullOrBlank()) {
                    selectedProduct.selectedLocations?.find { it.locationUid == locationUid }?.quantity =
                        quantity
                    selectedProduct.quantity =
                        selectedProduct.selectedLocations?.sumOf { it.quantity } ?: 0.0
                    println(selectedProduct.quantity)
                } else {
                    selectedProduct.quantity = quantity
                }

                quantityUpdateEvents.send(position)
                _selectedProductsState.value = selectedProducts
            }
        }
    }

    /**
     * Each call makes a new entry under a fresh UUID, which is used both as the map key and inside
     * the object, so two entries with the same name stay separate.
     */
    fun addProduct(
        name: String, price: Double, quantity: Double
    ) {
        viewModelScope.launch {
            val key = UUID.randomUUID().toString()
            // Custom entries are always available and have no stock limit
            selectedProducts[key] = SelectedProduct(
                true, price, "", name, key, null, null, null, quantity,
                Double.MAX_VALUE, true, selectedLocations = null, groupId = null
            )
            quantityUpdateEvents.send(-1)
            _selectedProductsState.value = selectedProducts
        }
    }

    /**
     * The map is emptied in place. Observers holding it see it empty, and then -1 is sent on
     * quantityUpdateEvents.
     */
    fun clearSelectedProducts() {
        viewModelScope.launch {
            selectedProducts.clear()
            _selectedProductsState.value = selectedProducts
            quantityUpdateEvents.send(-1)
        }
    }

    /**
     * Lowers the product by one. If the total would still be above zero, it decrements the total
     * and, when the location matches, that location too. A location that reaches zero is removed,
     * and removing the last location drops the product from both maps. When the total is 1 or
     * less, the whole product is removed, whatever the location.
     */
    fun decrementProductQuantity(productUid: String, quantity: Int, locationUid: String? = null) {
        viewModelScope.launch {
            val selectedProduct = selectedProducts[productUid]
            if (selectedProduct != null) {
                // For example, total 3 split X:1, Y:2, decremented at X, gives a total of 2. X
                // hits zero and is removed, and Y stays, so the product remains.
                if (selectedProduct.quantity - 1 > 0.0) {
                    selectedProducts[productUid]?.let { product ->
                        product.quantity = product.quantity - 1
                        val selectedLocation =
                            product.selectedLocations?.find { it.locationUid == locationUid }
                        if (selectedLocation != null) {
                            val actualQuantity1 = selectedLocation.quantity - 1
                            if (actualQuantity1 > 0.0) {
                                selectedLocation.quantity = actualQuantity1
                            } else {
                                product.selectedLocations?.remove(selectedLocation)
                                if (product.selectedLocations.isNullOrEmpty()) {
                                    selectedProducts.remove(productUid)
                                    productsByUid.remove(productUid)
                                }
                            }
                        }
                    }
                } else {
                    selectedProducts.remove(productUid)
                    productsByUid.remove(productUid)
                }
                // The quantity argument is only forwarded as the event payload and is never
                // subtracted.
                quantityUpdateEvents.send(quantity)
                _selectedProductsState.value = selectedProducts
            }
        }
    }

    /**
     * Adds one with no stock check, so callers are expected to go through incrementProductQuantity
     * first. A new uid needs a non-null product, starts at 1, and gets a single location entry
     * only when that location exists in the product's availability.
     */
    fun incrementQuantity(
        product: Product?, productUid: String, position: Int, locationUid: String? = null
    ) {
        viewModelScope.launch {
            if (selectedProducts[productUid] == null) {
                val selectedProduct = product!!.toSelectedProduct()
                selectedProduct.quantity = 1.0
                if (!locationUid.isNullOrBlank()) {
                    val location =
                        product.locationAvailability?.find { it.location.locationUid == locationUid }
                    if (location != null) {
                        selectedProduct.selectedLocations = arrayListOf(
                            CartLocationQuantity(
                                locationName = location.location.locationName, locationUid = location.location.locationUid, quantity = 1.0
                            )
                        )
                    }
                }
                selectedProducts[productUid] = selectedProduct
                productsByUid[productUid] = product
            } else {
                // The total rises even when the location cannot be matched in either the selection
                // or the product's availability.
                selectedProducts[productUid]!!.quantity = selectedProducts[productUid]!!.quantity + 1
                if (!locationUid.isNullOrBlank()) {
                    val selectedLocation =
                        selectedProducts[productUid]!!.selectedLocations?.find { it.locationUid == locationUid }
                    if (selectedLocation != null) {
                        selectedLocation.quantity += 1
                    } else {
                        // A location not yet selected is looked up in the passed product only, not
                        // in productsByUid. When the product is null, no location entry is added.
                        val location =
                            product?.locationAvailability?.find { it.location.locationUid == locationUid }
                        if (location != null) {
                            selectedProducts[productUid]!!.selectedLocations?.add(
                                CartLocationQuantity(
                                    locationName = location.location.locationName, locationUid = location.location.locationUid, quantity = 1.0
                                )
                            )
                        }
                    }
                }
            }
            quantityUpdateEvents.send(position)
            _selectedProductsState.value = selectedProducts
        }
    }

    /**
     * Stock gate for one more unit. An unavailable item with nothing selected gets
     * addQuantityEvents. Otherwise the selected amount is compared with stock, using the
     * location's quantity when a location uid is given and the product's stock otherwise. Exact
     * equality with positive stock sends removeQuantityEvents. A location missing from
     * availability skips the check and increments.
     */
    fun incrementProductQuantity(
        product: Product?,
        productUid: String,
        position: Int,
        locationUid: String? = null
    ) {
        viewModelScope.launch {
            val selectedProduct = selectedProducts[productUid]
            // For a product not yet selected, this stays 0.0, so every stock comparison in the
            // else branch below uses zero.
            var actualQuantity = selectedProduct?.quantity ?: 0.0
            if (selectedProduct != null) {
                if (!selectedProduct.isAvailable && actualQuantity == 0.0) {
                    addQuantityEvents.send(
                        ProductData(
                            product = product,
                            productUid = productUid,
                            position = position,
                            locationUid = locationUid
                        )
                    )
                } else {
                    if (!locationUid.isNullOrBlank()) {
                        // Falls back to the cached Product when the caller passes null, so
                        // location stock can still be checked for items added earlier.
                        val location =
                            (product ?: productsByUid[productUid])?.locationAvailability?.find { it.location.locationUid == locationUid }
                        val accAq =
                            selectedProduct.selectedLocations?.find { it.locationUid == locationUid }
                        // With a location, the cap compares that location's selected quantity, not
                        // the product total. If there is no entry for the location, nothing is
                        // selected there.
                        actualQuantity = accAq?.quantity ?: 0.0
                        if (location != null) {
                            if (location.quantity > 0.0 && actualQuantity == location.quantity) {
                                removeQuantityEvents.send(
                                    ProductData(
                                        product = product,
                                        productUid = productUid,
                                        position = position,
                                        locationUid = locationUid
                                    )
                                )
                            } else if (location.quantity <= 0.0 && (actualQuantity - location.quantity) == abs(
                                    location.quantity
                                )
                            ) {
                                removeQuantityEvents.send(
                                    ProductData(
                                        product = product,
                                        productUid = productUid,
                                        position = position,
                                        locationUid = locationUid
                                    )
                                )
                            } else {
                                incrementQuantity(product, productUid, position, locationUid)
                            }
                        } else {
                            incrementQuantity(product, productUid, position, locationUid)
                        }
                    } else {
                        // Without a location, the cap is the stored availableQuantity on the
                        // selected entry, not the product passed in.
                        if (selectedProduct.availableQuantity > 0.0 && actualQuantity == selectedProduct.availableQuantity) {
                            removeQuantityEvents.send(
                                ProductData(
                                    product = product,
                                    productUid = productUid,
                                    position = position
                                )
                            )
                        } else if (selectedProduct.availableQuantity <= 0.0 && (actualQuantity - selectedProduct.availableQuantity) == abs(
                                selectedProduct.availableQuantity
                            )
                        ) {
                            removeQuantityEvents.send(
                                ProductData(
                                    product = product,
                                    productUid = productUid,
                                    position = position
                                )
                            )
                        } else {
                            incrementQuantity(product, productUid, position)
                        }
                    }
                }
            } else {
                // The product must be non-null here, because an unselected uid has no cached entry
                // to fall back on.
                if (!product!!.isAvailable && actualQuantity == 0.0) {
                    addQuantityEvents.send(
                        ProductData(
                            product = product,
                            productUid = productUid,
                            position = position,
                            locationUid = locationUid
                        )
                    )
                } else {
                    if (!locationUid.isNullOrBlank()) {
                        val location =
                            product.locationAvailability?.find { it.location.locationUid == locationUid }
                        if (location != null) {
                            if (location.quantity > 0.0 && actualQuantity == location.quantity) {
                                removeQuantityEvents.send(
                                    ProductData(
                                        product = product,
                                        productUid = productUid,
                                        position = position,
                                        locationUid = locationUid
                                    )
                                )
                            } else if (location.quantity <= 0.0 && (actualQuantity - location.quantity) == abs(
                                    location.quantity
                                )
                            ) {
                                removeQuantityEvents.send(
                                    ProductData(
                                        product = product,
                                        productUid = productUid,
                                        position = position,
                                        locationUid = locationUid
                                    )
                                )
                            } else {
                                incrementQuantity(product, productUid, position, locationUid)
                            }
                        } else {
                            incrementQuantity(product, productUid, position, locationUid)
                        }
                    } else {
                        // Since actualQuantity is 0 for a new product, the first test can only be
                        // true when product.quantity is exactly 0, and that case fails the
                        // positive check. So in practice only non-positive stock blocks the first
                        // unit.
                        if (product.quantity > 0.0 && actualQuantity == product.quantity) {
                            removeQuantityEvents.send(
                                ProductData(
                                    product = product, productUid = productUid, position = position
                                )
                            )
                        } else if (product.quantity <= 0.0 && (actualQuantity - product.quantity) == abs(
                                product.quantity
                            )
                        ) {
                            removeQuantityEvents.send(
                                ProductData(
                                    product = product, productUid = productUid, position = position
                                )
                            )
                        } else {
                            incrementQuantity(product, productUid, position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only emits an edit request with a null product. The selection is not changed here.
     */
    fun editProduct(productUid: String, position: Int, locationUid: String? = null) {
        viewModelScope.launch {
            editEvents.send(
                ProductData(
                    product = null,
                    productUid = productUid,
                    position = position,
                    locationUid = locationUid
                )
            )
        }
    }

    fun setFilterVisibility(visible: Boolean) {
        this._filterVisibility?.value = visible
    }

    /**
     * Whitespace-only input counts as blank. A valid result carries an empty message.
     */
    fun validateProductName(value: String): ValidationResult {
        if (value.isBlank()) {
            return ValidationResult(
                isValid = false,
                message = resourceProvider.getString(R.string.ChatFieldErrorEmpty)
            )
        }
        return ValidationResult(
            isValid = true, message = ""
        )
    }

    /**
     * Checks run in order: blank, then a parse failure, then a value of exactly zero, each with
     * its own localized message. The blank check comes first, so parsing never sees an empty
     * string. Negative values pass as valid.
     */
    fun validatePrice(value: String): ValidationResult {
        if (value.isBlank()) {
            return ValidationResult(
                isValid = false,
                message = resourceProvider.getString(R.string.ChatCatalogPricingError)
            )
        }
        try {
            if (value.parseLocaleDouble() == 0.0) {
                return ValidationResult(
                    isValid = false,
                    message = resourceProvider.getString(R.string.InventoryStockNoStock)
                )
            }
        } catch (e: Exception) {
            return ValidationResult(
                isValid = false,
                message = resourceProvider.getString(R.string.ChatStockError)
            )
        }
        return ValidationResult(
            isValid = true, message = ""
        )
    }

    /**
     * Observers that already hold the earlier LiveData keep it, but they get no further values,
     * since setFilterVisibility now writes to null.
     */
    fun clearFilterVisibility() {
        _filterVisibility = null
    }
}
