/*
 * Shows a caller-supplied list of Groupie groups in a bottom sheet dialog. The groups come in
 * through the constructor and are pushed into a new GroupAdapter once the view exists, while the
 * no-argument constructor starts with an empty list.
 */
package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListItemBinding
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import ui.base.BaseBottomSheetDialog

class GroupieListFragment(groupieItems: ArrayList<Group>) : BaseBottomSheetDialog() {

    /**
     * The framework re-creates fragments through this constructor, so a restored instance starts
     * with no items.
     */
    constructor() : this(ArrayList())

    private lateinit var binding: RecyclerListItemBinding
    private val items: ArrayList<Group> = groupieItems

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerListItemBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework, the sheet has lost its items and their callbacks, so it closes.
        if (savedInstanceState != null) dismiss()
        val diffableList = GroupAdapter<GroupieViewHolder>()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = diffableList
        // The adapter is new and empty here, so update inserts every group.
        diffableList.update(items)
    }

}
