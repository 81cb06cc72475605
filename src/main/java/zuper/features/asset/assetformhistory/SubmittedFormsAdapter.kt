package zuper.features.asset.assetformhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import submittedforms.SubmittedForm
import zuper.features.asset.R

/** The rows of the asset's form history: the form, who submitted it (a tap opens them) and when. */
class SubmittedFormsAdapter(private val onUserClick: (String) -> Unit) : e6.d_2<SubmittedForm>() {

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_submitted_form, parent, false)) {}

    override fun bindItem(holder: RecyclerView.ViewHolder, item: SubmittedForm) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.formName).text = item.formName
        view.findViewById<TextView>(R.id.submittedOn).text = item.createdAt
        view.findViewById<TextView>(R.id.submittedBy).apply {
            text = item.submittedBy?.fullName
            setOnClickListener { item.submittedBy?.userUid?.let(onUserClick) }
        }
    }
}
