// Stand-in for the paged list adapter of a recycler-view helper library that the first commit names only
// by its obfuscated names (e6.d_2, with f6.a_2 and g6.a_2) and that no registry here serves. Only the
// members the asset forms history calls: items kept in order, a tap reported with its position, and the
// next page asked for when the last row is bound, up to the page count it is given.
package e6

import androidx.recyclerview.widget.RecyclerView

abstract class d_2<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<T>()
    private var paging = false
    private var pageListener: ((Int) -> Unit)? = null
    private var pages: g6.a_2? = null
    private var clickListener: f6.a_2? = null
    private var nextPage = 0
    private var requested = 0

    /** The state of the last page request: 0 none or done, 1 loading, 2 error, 3 offline. */
    var loadState = 0
        private set

    protected abstract fun createItemHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder
    protected abstract fun bindItem(holder: RecyclerView.ViewHolder, item: T)

    /** Turns asking for further pages on or off. */
    fun G(enabled: Boolean) { paging = enabled }

    /** Who loads a page; it is given the page number. */
    fun I(listener: (Int) -> Unit) { pageListener = listener }

    /** The first page asked for by scrolling and the page count. */
    fun H(info: g6.a_2) { pages = info; nextPage = info.b() }

    fun F(listener: f6.a_2) { clickListener = listener }

    /** Whether no rows are held. */
    fun t(): Boolean = items.isEmpty()

    /** Drops every row; scrolling starts again from the first page after the screen's own. */
    fun E() {
        items.clear()
        nextPage = pages?.b() ?: 0
        requested = 0
        notifyDataSetChanged()
    }

    /** The page request that was running has ended. */
    fun y() { loadState = 0 }

    /** Adds rows, or puts them in place of the held ones when [replace] is set. */
    fun k(data: List<T>?, replace: Boolean) {
        if (replace) items.clear()
        if (requested > 0) nextPage = requested + 1
        requested = 0
        items.addAll(data.orEmpty())
        notifyDataSetChanged()
    }

    /** The page request failed with [state]; the next bind of the last row asks again. */
    fun z(state: Int) {
        loadState = state
        requested = 0
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createItemHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, items[position])
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) clickListener?.a(this, at)
        }
        val total = pages?.a() ?: 0
        if (paging && requested == 0 && position == items.size - 1 && nextPage in 1..total) {
            requested = nextPage
            loadState = 1
            pageListener?.invoke(nextPage)
        }
    }
}
