/*
 * Shows the groups given at construction in a vertical list inside a BaseBottomSheetDialog.
 * onCreateView inflates the layout and keeps its binding. onViewCreated then attaches a
 * LinearLayoutManager and a fresh DiffableList, and hands the list the groups.
 */
package app.listing.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterItem
import listadapter.DiffableList
import com.xwray.groupie.Group
import app.ui.binding6.RecyclerListBinding
import ui.base.BaseBottomSheetDialog

class ItemListFragment(private val groupieItems: ArrayList<Group> = ArrayList()) : BaseBottomSheetDialog() {

    /**
     * Set in onCreateView and read in onViewCreated, so that order is required; reading it before
     * onCreateView has run throws.
     */
    private lateinit var binding: RecyclerListBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerListBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groupieAdapter = DiffableList<AdapterItem>()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = groupieAdapter
        // groupieItems is read only here, once for each created view.
        groupieAdapter.update(groupieItems)
    }


}
