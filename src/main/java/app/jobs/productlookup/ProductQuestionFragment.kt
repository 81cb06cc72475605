/*
 * Bottom sheet that shows a question text above a list of products, both taken from its arguments
 * bundle. newInstance packs the question and products into the bundle. Two lazy properties read
 * them back on first use. onCreateView inflates the binding, and onViewCreated then wires the
 * RecyclerView and submits one item per product, each sharing a Glide request manager tied to this
 * fragment.
 */
package app.jobs.productlookup

import adapter.AdapterItem
import listadapter.DiffableList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding9.RecyclerBinding
import app.inventory.LookupProduct
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import common.R
import ui.base.BaseBottomSheetDialog

class ProductQuestionFragment : BaseBottomSheetDialog() {
    private lateinit var binding: RecyclerBinding
    private val adapter = DiffableList<AdapterItem>()

    /**
     * Copies the passed list into a new one; a missing bundle, missing key or empty list all give
     * an empty list.
     */
    private val selectedProducts: ArrayList<LookupProduct> by lazy {
        val list = arrayListOf<LookupProduct>()

        val passedList = arguments?.getParcelableArrayList<LookupProduct>(
            ARGS_SELECTED_PRODUCTS
        )

        if (!passedList.isNullOrEmpty()) {
            list.addAll(passedList)
        }

        return@lazy list
    }

    private val question: String? by lazy {
        // Falls back to the empty-text string when the key is absent or holds null.
        arguments?.getString(ARGS_QUESTION, getString(R.string.empty_text))
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.list
        recyclerView.layoutManager =  LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    private fun populateAdapter() {
        val emptyText = binding.emptyText
        emptyText.text = question

        val requestManager: RequestManager = Glide.with(this)
        // One list item per product, in the order they were passed; an empty selection submits an
        // empty list.
        val adapterList = selectedProducts.map { ProductLookupItem(requestManager, it) }

        adapter.submitList(adapterList)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before onViewCreated, because both helpers read the lateinit binding.
        binding = RecyclerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the list is submitted, so the first diff result reaches a
        // bound RecyclerView.
        setupRecyclerView()
        populateAdapter()
    }

    companion object {
        private const val ARGS_QUESTION = "ARGS_QUESTION"
        private const val ARGS_SELECTED_PRODUCTS = "ARGS_SELECTED_PRODUCTS"

        /**
         * Storing the values in arguments lets the fragment be recreated with the same question
         * and products.
         */
        fun newInstance(question: String, selectedProducts: ArrayList<LookupProduct>): ProductQuestionFragment =
            ProductQuestionFragment().apply {
                val args = Bundle()
                args.putString(ARGS_QUESTION, question)
                args.putParcelableArrayList(ARGS_SELECTED_PRODUCTS, selectedProducts)
                arguments = args
        }
    }
}
