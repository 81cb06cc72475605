package app.customfield

/**
 * What a screen does when the user taps a custom field's value: a linked job, invoice, estimate
 * or customer, a link, an attachment or an image.
 *
 * Screens name these actions in several ways, so each action is a chain of other names: the
 * custom-field views call the first name of a chain (openJob, ...), and by default it passes on
 * to the next, so a screen overrides whichever name it uses. Links and attachments end in
 * openUrl; an action the screen does not handle does nothing.
 */
interface CustomFieldListener {
    fun openJob(jobUid: String) = onJobClicked(jobUid)

    fun onJobClicked(jobUid: String) {}

    fun onJobClick(jobUid: String) = openJob(jobUid)

    fun openInvoice(invoiceUid: String) = openInvoiceDetail(invoiceUid)

    fun openInvoiceDetail(invoiceUid: String) = onInvoiceClicked(invoiceUid)

    fun onInvoiceClicked(invoiceUid: String) {}

    fun onInvoiceClick(invoiceUid: String) = openInvoice(invoiceUid)

    fun openEstimate(estimateUid: String) = onEstimateClicked(estimateUid)

    fun onEstimateClicked(estimateUid: String) {}

    fun onEstimateClick(estimateUid: String) = openEstimate(estimateUid)

    fun openCustomer(customerUid: String) = openCustomerProfile(customerUid)

    fun openCustomerProfile(customerUid: String) = onCustomerClicked(customerUid)

    fun onCustomerClicked(customerUid: String) {}

    fun onCustomerClick(customerUid: String) = openCustomer(customerUid)

    fun openLink(url: String) = openExternalLink(url)

    fun openExternalLink(url: String) = openUrl(url)

    fun onLinkClick(url: String) = openLink(url)

    fun openAttachment(url: String) = onAttachmentClicked(url)

    fun onAttachmentClicked(url: String) = openUrl(url)

    fun onAttachmentClick(url: String) = openAttachment(url)

    fun openUrl(url: String) = onUrlClicked(url)

    fun onUrlClicked(url: String) {}

    /** A file value such as a signature: shown as an image. */
    fun openFile(url: String) = openImage(url)

    fun openImage(url: String) = openImageViewer(url)

    fun openImageViewer(url: String) = onImageClicked(url)

    fun onImageClicked(url: String) {}

    fun onImageClick(url: String) = openImage(url)
}
