/*
 * Binds an existing content view to ActivityEstimateInvoiceBinding; DorvaVanActivity passes it to
 * activityViewBinding for its binding.
 */
package zuper.features.estimate_invoice_common.dorvavan

import android.view.View
import zuper.features.estimate_invoice_common.databinding.ActivityEstimateInvoiceBinding

internal object DorvaVanBinderFunction : (View) -> ActivityEstimateInvoiceBinding {

    override fun invoke(contentView: View) = ActivityEstimateInvoiceBinding.bind(contentView)
}
