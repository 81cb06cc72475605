package submittedforms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import zuper.features.asset.R

/**
 * What can be done with one submitted form: open the user who submitted it, or the job it was submitted
 * on when it has one.
 */
class FormActionsBottomSheet(
    private val item: SubmittedForm,
    private val isAssetInspectionHistory: Boolean,
    private val jumpToUserProfile: (String) -> Unit,
    private val jumpToJobDetail: (String) -> Unit
) : BottomSheetDialogFragment() {

    constructor() : this(SubmittedForm(null, null, null, null, null), false, {}, {})

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sheet_form_actions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Re-created by the framework, the sheet has lost its form and its callbacks, so it closes.
        if (savedInstanceState != null) dismiss()
        view.findViewById<TextView>(R.id.sheetTitle).text = item.formName
            ?: getString(if (isAssetInspectionHistory) R.string.asset_inspection_form else R.string.submitted_form)
        view.findViewById<View>(R.id.actionUser).apply {
            visibility = if (item.submittedBy == null) View.GONE else View.VISIBLE
            setOnClickListener { item.submittedBy?.let { jumpToUserProfile(it.userUid) }; dismiss() }
        }
        view.findViewById<View>(R.id.actionJob).apply {
            visibility = if (item.jobUid == null) View.GONE else View.VISIBLE
            setOnClickListener { item.jobUid?.let(jumpToJobDetail); dismiss() }
        }
    }
}
