/*
 * Binds one organisation detail item. It sets the binding's model and name, and shows an email
 * button only for a non-blank email. It renders the optional HTML description in a WebView created
 * on each bind. Email taps go to MivoRioListener with the organisation's email.
 */
package app.ui.summary

import android.content.Context
import android.view.View
import android.webkit.WebView
import bindingitems.BindingItem
import app.databinding4.MivoRioBinding
import app.organization.OrganizationDetail
import res.LayoutRes

class MivoRioAdapter(
    private val context: Context,
    private val mivoRio: OrganizationDetail,
    private val listener: MivoRioListener
) : BindingItem<MivoRioBinding>() {
    override fun getLayoutId(): Int {
        return LayoutRes.item_organisation_detail
    }

    interface MivoRioListener {
        fun onEmailSelected(email: String)
    }

    override fun bind(viewBinding: MivoRioBinding, position: Int) {
        viewBinding.mivoRio = mivoRio
        viewBinding.name.text = mivoRio.organizationName
        val email = mivoRio.organizationEmail
        if (!email.isNullOrBlank()) {
            viewBinding.imageBtnEmail.visibility = View.VISIBLE
            // The email is read again when the button is tapped, with !!, so this relies on
            // organizationEmail still being non-null at that moment.
            viewBinding.imageBtnEmail.setOnClickListener { listener.onEmailSelected(mivoRio.organizationEmail!!) }
        } else {
            viewBinding.imageBtnEmail.visibility = View.GONE
        }
        // Only null falls back to "-"; a blank email is shown as it is.
        viewBinding.emailText.text = email ?: "-"
        val description = mivoRio.organizationDescription
        if (description.isNullOrBlank()) {
            viewBinding.textOrganisationDescriptionTitle.visibility = View.GONE
            viewBinding.dividerOrganisationDescription.visibility = View.GONE
            viewBinding.textOrganisationDescription.visibility = View.GONE
        } else {
            viewBinding.textOrganisationDescriptionTitle.visibility = View.VISIBLE
            viewBinding.dividerOrganisationDescription.visibility = View.VISIBLE
            viewBinding.textOrganisationDescription.visibility = View.VISIBLE

            // Create a WebView
            val webView: WebView = WebView(context)
            // Load the HTML content into the WebView
            webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", "")
            // Each bind creates a new WebView, so the old one is removed first and the container
            // holds exactly one.
            viewBinding.textOrganisationDescription.removeAllViews()
            viewBinding.textOrganisationDescription.addView(webView)
        }
    }
}
