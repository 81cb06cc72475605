/*
 * Builds new LinearLayout params per call, -2 being WRAP_CONTENT both ways.
 */
package zuper.features.invoice.newinvoice

import android.widget.LinearLayout

internal object LayoutParamsFactory :
    Function0<LinearLayout.LayoutParams> by({ LinearLayout.LayoutParams(-2, -2) })
