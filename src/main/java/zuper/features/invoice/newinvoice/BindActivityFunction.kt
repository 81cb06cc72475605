/*
 * Delegates to ActivityNewInvoiceBinding::bind, turning a root view into its binding.
 */
package zuper.features.invoice.newinvoice

import android.view.View
import zuper.features.invoice.databinding.ActivityNewInvoiceBinding

internal object BindActivityFunction : Function1<View, ActivityNewInvoiceBinding> by(ActivityNewInvoiceBinding::bind)
