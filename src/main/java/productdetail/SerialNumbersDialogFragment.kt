/*
 * Dialog that lists serial numbers, one inflated row per entry, read from a string list that
 * newInstance stores in the arguments.
 */
package productdetail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding9.DialogSerialNumbersBinding
import app.resources2.LayoutIds2
import app.resources2.ViewIds
import ui.base.BaseBindingFragment

class SerialNumbersDialogFragment : BaseBindingFragment<DialogSerialNumbersBinding>() {

    lateinit var serialNumbersList: ArrayList<String>

    override fun getLayoutId(): Int = LayoutIds2.DIALOG_SERIAL_NUMBERS

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Stretches the dialog to full width with height fitted to its rows; a missing window
        // throws.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onActionClicked() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle: Bundle? = arguments
        // The arguments must come from newInstance; if the bundle or key is missing, the cast of
        // null to a non-null ArrayList throws.
        serialNumbersList = bundle?.getStringArrayList("SERIAL_NUMBER_LIST") as ArrayList<String>
        if (serialNumbersList.size > 0) {
            for (serialNo in serialNumbersList) {
                // Each row is inflated without a parent and then added to the container, so an
                // empty list leaves the container empty.
                val serialNumberItem: View = layoutInflater.inflate(LayoutIds2.SERIAL_NUMBER_ITEM, null);
                val serialNumberText = serialNumberItem.findViewById<View>(ViewIds.SERIAL_NUMBER_TEXT) as TextView
                serialNumberText.text = serialNo
                binding.container.addView(serialNumberItem)
            }
        }
    }


    companion object {
        fun newInstance(serialNos: List<String>): SerialNumbersDialogFragment {
            val args = Bundle().apply {
                // Copied into an ArrayList because Bundle stores string lists as ArrayList; the
                // key must match the one read in onViewCreated.
                putStringArrayList("SERIAL_NUMBER_LIST", ArrayList(serialNos))
            }
            return SerialNumbersDialogFragment().apply {
                arguments = args
            }
        }

    }
}
