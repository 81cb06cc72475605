package pagination

import android.view.View
import android.widget.TextView
import app.paging.FooterIds
import app.paging.ItemViewHolder
import com.selronia.android.manager.R

/** The trailing row of a paged list: a spinner while the next page loads, a retry text when it failed. */
class FooterViewHolder(view: View, private val loader: NextPageLoader) : ItemViewHolder(view) {
    private val loading: View = view.findViewById(FooterIds.footerLoadingId)
    private val error: TextView = view.findViewById(FooterIds.footerErrorId)
    private val end: View = view.findViewById(FooterIds.footerEndId)

    init {
        error.setOnClickListener {
            showLoading()
            loader.loadNextPage()
        }
    }

    fun showLoading() = show(loading)

    /** [state] 3 is a failure for want of a connection, any other a failed request. */
    fun showError(state: Int) {
        error.setText(if (state == 3) R.string.paging_footer_no_connection else R.string.paging_footer_error)
        show(error)
    }

    private fun show(view: View) {
        for (v in listOf(loading, error, end)) v.visibility = if (v === view) View.VISIBLE else View.GONE
    }
}
