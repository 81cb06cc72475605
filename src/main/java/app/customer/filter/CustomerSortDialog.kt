/*
 * Shows a bottom sheet where the user picks a customer sort field and a sort direction, then sends
 * the choice back over EventBus. The caller passes a CustomerSortAndFilter through newInstance.
 * When the view is created, that object replaces the default held in sortAndFilter.
 * setupSortOptions then fills both dropdowns and restores the labels from the stored values. On
 * the button press it writes sortBy and sortType into that same object, posts it as a
 * ServiceConfig tagged "SORT", and dismisses.
 */
package app.customer.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.customer.R
import app.binding8.PickerBinding
import app.customers.CustomerSortAndFilter
import dagger.android.support.AndroidSupportInjection
import org.greenrobot.eventbus.EventBus
import ui.base.BaseBottomSheetDialog

class CustomerSortDialog : BaseBottomSheetDialog() {
    private lateinit var binding: PickerBinding
    /**
     * Default used when no argument arrives; the button mutates whichever instance ends up here
     * and posts it.
     */
    private var sortAndFilter: CustomerSortAndFilter = CustomerSortAndFilter()
    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    companion object {

        /**
         * Stores the given object under "SORT_OBJECT", the same key onViewCreated reads back.
         */
        fun newInstance(sortFilterObject: CustomerSortAndFilter): CustomerSortDialog {
            val args = Bundle()
            val fragment = CustomerSortDialog()
            args.putParcelable("SORT_OBJECT", sortFilterObject)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or a null parcelable keeps the default instance.
        if (arguments != null) {
            val sortObject =
                arguments?.getParcelable<CustomerSortAndFilter>("SORT_OBJECT")
            if (sortObject != null) {
                sortAndFilter = sortObject
            }
        }

        setupSortOptions()
    }

    private fun setupSortOptions() {
        val mSortByValues: List<String> =
            resources.getStringArray(R.array.customer_sort_by_options)
                .toList()
        // Order must match the customer_sort_by_options array: index 0 is first name, 1 is job
        // count, 2 is creation date.
        val mDropDownOneValueOriginal = listOf(
            "customer_first_name", "no_of_jobs", "created_at"
        )
        // These locals are captured by the listeners below, so the later restore assignments are
        // what the button posts unless the user picks again.
        var mDropDownOneValue = "customer_first_name"
        var mDropDownTwoValue = "DESC"
        val mSortAdapter =
            ArrayAdapter(requireContext(), R.layout.dropdown_menu_item, mSortByValues)
        binding.dropdownOne.setAdapter(mSortAdapter)
        // Maps the picked position to a field constant, so position 2 gives "created_at" and any
        // unknown position falls back to "customer_first_name".
        binding.dropdownOne.setOnItemClickListener { parent, view, position, id ->
            mDropDownOneValue = when (position) {
                1 -> "no_of_jobs"
                2 -> "created_at"
                else -> "customer_first_name"
            }
        }
        val mSortOptionValues: Array<String> =
            resources.getStringArray(R.array.sort_types)
        val mSortOptionValuesOriginal: Array<String> =
            resources.getStringArray(R.array.sort_type_constants)
        val mSortOptionAdapter =
            ArrayAdapter(requireContext(), R.layout.dropdown_menu_item, mSortOptionValues)
        binding.dropdownTwo.setAdapter(mSortOptionAdapter)
        // Only position 1 means "DESC"; every other position gives "ASC".
        binding.dropdownTwo.setOnItemClickListener { parent, view, position, id ->
            mDropDownTwoValue =
                if (position == 1) "DESC" else "ASC"
        }

        binding.button.setOnClickListener {
            sortAndFilter.sortBy = mDropDownOneValue
            sortAndFilter.sortType = mDropDownTwoValue
            EventBus.getDefault().post(
                ServiceConfig(
                    sortAndFilter, "SORT"
                )
            )
            dismiss()
        }

        // setText with filter false sets the label without filtering the dropdown list, and it
        // does not fire the click listeners, so the values are assigned explicitly. A stored
        // sortBy outside the three known constants is kept and posted but gets no label.
        if (sortAndFilter.sortBy != null) {
            mDropDownOneValue = sortAndFilter.sortBy!!
            when {
                mDropDownOneValue.equals("customer_first_name") -> {
                    binding.dropdownOne.setText(
                        mSortByValues[mDropDownOneValueOriginal.indexOf(
                            mDropDownOneValue
                        )], false
                    )
                }
                mDropDownOneValue.equals("created_at") -> {
                    binding.dropdownOne.setText(
                        mSortByValues[mDropDownOneValueOriginal.indexOf(
                            mDropDownOneValue
                        )], false
                    )
                }
                mDropDownOneValue.equals("no_of_jobs") -> {
                    binding.dropdownOne.setText(
                        mSortByValues[mDropDownOneValueOriginal.indexOf(
                            mDropDownOneValue
                        )], false
                    )
                }
            }
        } else {
            mDropDownOneValue = mDropDownOneValueOriginal[0]
            binding.dropdownOne.setText(mSortByValues[0], false)
        }
        // Restoring a label needs "ASC" and "DESC" to appear in sort_type_constants, since indexOf
        // picks the matching label in sort_types.
        if (sortAndFilter.sortType != null) {
            mDropDownTwoValue = sortAndFilter.sortType!!
            when {
                mDropDownTwoValue.equals("ASC") -> {
                    binding.dropdownTwo.setText(
                        mSortOptionValues[mSortOptionValuesOriginal.indexOf(
                            mDropDownTwoValue
                        )], false
                    )
                }
                mDropDownTwoValue.equals("DESC") -> {
                    binding.dropdownTwo.setText(
                        mSortOptionValues[mSortOptionValuesOriginal.indexOf(
                            mDropDownTwoValue
                        )], false
                    )
                }

            }
        } else {
            // With no stored direction, the first constant and its label become the defaults,
            // replacing the initial "DESC".
            mDropDownTwoValue = mSortOptionValuesOriginal[0]
            if (binding != null && binding.dropdownTwo != null)
                binding.dropdownTwo.setText(mSortOptionValues[0], false)
        }
    }
}
