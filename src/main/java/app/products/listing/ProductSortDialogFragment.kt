/*
 * A bottom sheet that lets the user pick a sort field and a direction for a ProductsFilter.
 * newInstance stores the filter in the arguments under "FILTER_OBJECT". onViewCreated reads it
 * back, builds the two label lists, preselects the dropdowns from the filter and wires the Apply
 * button. Apply maps the chosen labels back to sort values by their list positions, writes them
 * into the filter and passes it to the listener. The listener is held in a plain field set through
 * setListener after creation.
 */
package app.products.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.resources2.ArrayIds
import app.resources2.LayoutIds2
import app.resources2.StringIds
import dagger.android.support.AndroidSupportInjection
import ui.base.BaseBottomSheetDialog
import zuper.features.products.databinding.SortDialogBinding
import app.inventory.ProductsFilter

class ProductSortDialogFragment : BaseBottomSheetDialog() {

    /**
     * This default is kept when the arguments carry no filter.
     */
    private var filter = ProductsFilter()
    private lateinit var binding: SortDialogBinding
    private lateinit var sortByTypes: List<String>
    private lateinit var sortTypes: List<String>
    private var listener: OnSortListener? = null

    public override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    fun setListener(listener: OnSortListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SortDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productsFilter = arguments?.getParcelable<ProductsFilter>("FILTER_OBJECT")
        if (productsFilter != null) {
            filter = productsFilter
        }
        // The order of these labels is part of the mapping: positions 0 to 3 match the values
        // written in onApplyClicked and read in setupViews.
        sortByTypes = ArrayList(
            listOf(
                getString(StringIds.sortByCreatedAt),
                getString(StringIds.sortByProductId),
                getString(StringIds.sortByProductName),
                getString(StringIds.sortByQuantity)
            )
        )
        // Position 0 of this array is treated as ASC, and every other position as DESC.
        sortTypes =
            resources.getStringArray(ArrayIds.sortTypes).toList()
        setupViews()
        setupApplyButton()
    }


    private fun setupApplyButton() {
        binding.applyButton.setOnClickListener {
            onApplyClicked(it)
        }
    }

    private fun onApplyClicked(view: View) {

        var sortBy = "quantity"
        // The default "quantity" covers position 3 and also a label that is not found (-1). For
        // example, typed text matching no label sorts by quantity.
        when (sortByTypes.indexOf(binding.sortByDropdown.text.toString())) {
            0 -> sortBy = "created_at"
            1 -> sortBy = "product_id"
            2 -> sortBy = "product_name"
        }

        // If position 0 is chosen, the direction is "ASC". Position 1, or text that is not found
        // (-1), gives "DESC".
        val sortType: String =
            if (sortTypes.indexOf(binding.sortTypeDropdown.text.toString()) == 0) "ASC" else "DESC"

        // Only sortBy and sortType change; every other field of the passed-in filter is kept.
        filter.sortBy = sortBy
        filter.sortType = sortType

        // With no listener set, the choice is dropped and the sheet still closes.
        listener?.onFilterApplied(filter)
        dismiss()
    }

    private fun setupViews() {

        val sortByAdapter =
            ArrayAdapter(requireContext(), LayoutIds2.dropdownItem, sortByTypes)
        val sortTypeAdapter =
            ArrayAdapter(requireContext(), LayoutIds2.dropdownItem, sortTypes)
        binding.sortByDropdown.setAdapter(sortByAdapter)
        binding.sortTypeDropdown.setAdapter(sortTypeAdapter)


        // A null sortType preselects the second direction (DESC). A non-null value other than ASC
        // or DESC preselects the first.
        if (filter.sortType != null) {
            when (filter.sortType) {
                "ASC" -> {
                    // Passing false to setText keeps the dropdown from filtering its suggestions
                    // against the preset text.
                    binding.sortTypeDropdown.setText(sortTypes[0], false)
                }
                "DESC" -> {
                    binding.sortTypeDropdown.setText(sortTypes[1], false)
                }
                else -> {
                    binding.sortTypeDropdown.setText(sortTypes[0], false)
                }
            }
        } else {
            binding.sortTypeDropdown.setText(sortTypes[1], false)
        }


        // A null or unrecognized sortBy preselects the created-at label.
        when (filter.sortBy) {
            "created_at" -> {
                binding.sortByDropdown.setText(sortByTypes[0], false)
            }
            "product_id" -> {
                binding.sortByDropdown.setText(sortByTypes[1], false)
            }
            "product_name" -> {
                binding.sortByDropdown.setText(sortByTypes[2], false)
            }
            "quantity" -> {
                binding.sortByDropdown.setText(sortByTypes[3], false)
            }
            else -> {
                binding.sortByDropdown.setText(sortByTypes[0], false)
            }
        }
    }

    /**
     * Implemented by ProductListFragment, which receives the edited filter and reloads from page
     * 1.
     */
    interface OnSortListener {
        fun onFilterApplied(productsFilter: ProductsFilter)
    }

    companion object {
        fun newInstance(filter: ProductsFilter): ProductSortDialogFragment {
            val instance = ProductSortDialogFragment()
            val arguments = Bundle()
            arguments.putParcelable("FILTER_OBJECT", filter)
            instance.arguments = arguments
            return instance
        }
    }
}
