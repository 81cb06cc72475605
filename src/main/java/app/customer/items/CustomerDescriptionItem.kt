/*
 * Hosts a WebView supplied by the caller inside the card's rowContainer. bind sets the customer
 * model, then re-attaches the WebView only when it is not already the container's first child.
 * With no WebView, it empties the container and hides the card. For diffing, identity is customer
 * equality and content is customerUid.
 */
package app.customer.items

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import adapter.AdapterItem2
import app.address.CustomerDetail
import app.binding8.CardBindingBase
import bindingitems.BindingItem
import app.resourceids.CustomerBR

class CustomerDescriptionItem(
    private val customer: CustomerDetail,
    private val webView: WebView?
) : BindingItem<CardBindingBase>() {
    override fun getLayout(): Int {
        return CustomerBR.description
    }

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerDescriptionItem) other.customer == customer else super.isSameAs(
            other
        )
    }

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerDescriptionItem) other.customer.customerUid == customer.customerUid else super.hasSameContent(
            other
        )
    }

    override fun bind(viewBinding: CardBindingBase, position: Int) {
        viewBinding.setModel(customer)
        if (webView != null) {
            // Skipping the re-attach when the WebView is already in place avoids removing and
            // re-adding it on every rebind.
            if (viewBinding.rowContainer.childCount == 0 || viewBinding.rowContainer.getChildAt(0) != webView) {
                viewBinding.rowContainer.removeAllViews()
                (webView.parent as? ViewGroup)?.removeView(webView)
                viewBinding.rowContainer.addView(webView)
                // Visibility is set only in the re-attach branch; when the WebView is already
                // attached, the container keeps its current visibility.
                viewBinding.container.visibility = View.VISIBLE
            }
        } else {
            viewBinding.rowContainer.removeAllViews()
            viewBinding.container.visibility = View.GONE
        }
    }
}
