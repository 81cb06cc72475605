/*
 * Binds one estimate into the EstimateActionsBinding layout. It fills the status view, gives the
 * card a scalloped bottom edge, and sets text for the note and date fields. It also chooses the
 * label and click target of the single tertiary button from the estimate status and the user's
 * permissions, and decides whether the decline and collect-deposit buttons are visible. Each click
 * handler ignores its view and forwards to one EstimateClickListener callback, and several
 * statuses share the same callback. All inputs are fixed at construction, so each bindItem call
 * works out the same result again.
 */
package estimates

import android.content.Context
import android.content.res.Resources
import android.view.View
import bindingitems.BindingItem
import app.common.DateUtils2
import app.resources.LayoutRes
import app.resources.StringRes
import app.status.ScallopEdgeTreatment
import app.ui.binding.EstimateActionsBinding
import app.user2.Permission
import app.user2.PermissionChecker
import com.google.android.material.shape.ShapeAppearanceModel
import estimate.CollectionStatus
import estimate.EstimateDetail
import estimate.EstimateStatus
import formatting.DateFormats
import java.text.ParseException

class EstimateDetailDelegate(
	private val context: Context,
	private val estimateDetail: EstimateDetail,
	private val statusNote: String?,
	private val clickListener: EstimateClickListener,
	private val permissionsManager: PermissionChecker
) : BindingItem<EstimateActionsBinding>() {
	override fun getLayoutResId(): Int {
		return LayoutRes.estimateActionsItem
	}

	override fun bindItem(viewBinding: EstimateActionsBinding, position: Int) {
		viewBinding.estimate = estimateDetail
		val estimateStatus = estimateDetail.estimateStatus
		val statusHistory = estimateDetail.statusHistory
		// Statuses are compared as raw string values. isAwaiting is reused for the decline button
		// and for the deposit rule.
		val isAwaiting = EstimateStatus.AWAIT_RESPONSE.value == estimateStatus

		// When the status is awaiting, the decline button is made visible only inside the
		// permitted branch below. Without permission its visibility is left as it was.
		if(!isAwaiting) viewBinding.btnDecline.visibility = View.GONE

		// Takes the customer signature from the first APPROVED entry. Null history entries are
		// skipped by the safe call, and the result is null if no entry matches.
		val statusMessage = statusHistory.firstOrNull { it?.statusName == EstimateStatus.APPROVED.value }?.customerSignature

		// Unlike the signature lookup, this takes the last REQUEST_CHANGE entry in list order, so
		// the latest remarks win.
		val request = statusHistory.findLast { it?.statusName == EstimateStatus.REQUEST_CHANGE.value }?.remarks

		viewBinding.statusView.setStatus(
				estimateDetail.estimateStatus,
				estimateDetail.isConverted,
				statusHistory,
				statusMessage,
				request
		)

		// A new shape model is built on every bind.
		val shapeAppearanceModel =
				ShapeAppearanceModel.builder()
						.setBottomEdge(ScallopEdgeTreatment())
						.build()
		viewBinding.card.shapeAppearanceModel = shapeAppearanceModel

		// DRAFT and REQUEST_CHANGE both show draftAction and call onContact through onRemindClick.
		if (estimateStatus == EstimateStatus.DRAFT.value || estimateStatus == EstimateStatus.REQUEST_CHANGE.value) {
			viewBinding.tertiaryButton.text = context.getString(StringRes.draftAction)
			viewBinding.tertiaryButton.setOnClickListener { onRemindClick(it) }
		} else if (estimateStatus == EstimateStatus.AWAIT_RESPONSE.value) {
			// With the Approval permission, the awaiting label triggers onCancel and the decline
			// button appears. Without it, the button only opens details.
			val isPermitted = permissionsManager.isPermitted(Permission.Estimate.Approval)

			if (isPermitted) {
				viewBinding.tertiaryButton.text = context.getString(StringRes.awaitingResponseAction)
				viewBinding.tertiaryButton.setOnClickListener { onAwaitClick(it) }
				viewBinding.btnDecline.visibility = View.VISIBLE
				viewBinding.btnDecline.text = context.getString(StringRes.declineAction)
				viewBinding.btnDecline.setOnClickListener { onDeclineClick(it) }
			} else {
				viewBinding.tertiaryButton.text =
					context.getString(StringRes.viewDetailsAction)
				viewBinding.tertiaryButton.setOnClickListener { onResubmitClick(it) }
			}
		} else if (estimateStatus == EstimateStatus.APPROVED.value) {
			// The convert action, which calls onEdit, appears only when the user may convert and
			// the estimate is not converted yet. Otherwise the button opens details.
			if (permissionsManager.canConvertEstimate() && !estimateDetail.isConverted) {
				viewBinding.tertiaryButton.text = context.getString(StringRes.convertAction)
				viewBinding.tertiaryButton.setOnClickListener { onEditClick(it) }
			} else {
				viewBinding.tertiaryButton.text = context.getString(StringRes.viewDetailsAction)
				viewBinding.tertiaryButton.setOnClickListener { onApproveClick(it) }
			}
		} else if (estimateStatus == EstimateStatus.DECLINED.value) {
			viewBinding.tertiaryButton.text = context.getString(StringRes.viewDetailsAction)
			viewBinding.tertiaryButton.setOnClickListener { onDeclinedClick(it) }
		} else if (estimateStatus == EstimateStatus.ARCHIVED.value) {
			viewBinding.tertiaryButton.text = context.getString(StringRes.viewDetailsAction)
			viewBinding.tertiaryButton.setOnClickListener { onArchiveClick(it) }
		} else if (estimateStatus == EstimateStatus.CANCELED.value) {
			viewBinding.tertiaryButton.text = context.getString(StringRes.viewDetailsAction)
			viewBinding.tertiaryButton.setOnClickListener { onCanceledClick(it) }
		} else {
			// Any unrecognised status falls back to the draft label and onContact.
			viewBinding.tertiaryButton.text = context.getString(StringRes.draftAction)
			viewBinding.tertiaryButton.setOnClickListener { onContactClick(it) }
		}

		// A null or empty note shows only the formatted creation date. Otherwise the string
		// resource estimateStatusMessage receives the note and then the date, resolved through the
		// root view's resources.
		if (statusNote.isNullOrEmpty()) {
			viewBinding.noteText.text = DateFormats.displayDate.format(estimateDetail.createdAt)
		} else {
			viewBinding.noteText.text =
				getString(
						viewBinding.root.context.resources,
						StringRes.estimateStatusMessage,
						statusNote,
						DateFormats.displayDate.format(estimateDetail.createdAt)
				)
		}

		// Both dates share one try block, so a ParseException on expiryDate also skips
		// estimateDate and leaves both texts as they were. The exception is swallowed.
		try {
			viewBinding.valueText.text =
					DateUtils2.formatUtcAsLocalDate(estimateDetail.expiryDate)

			viewBinding.totalText.text =
					DateUtils2.formatUtcAsLocalDate(estimateDetail.estimateDate)
		} catch (e: ParseException) {

		}

		// show collect deposit button if estimate has a deposit that is not collected yet

		val deposit = estimateDetail.deposit
		// A missing deposit or a null total counts as 0.0, which hides the button.
		val depositTotal = deposit?.total ?: 0.0

		if (depositTotal > 0) {
			// The deposit can be collected while awaiting a response, while changes are requested,
			// or after approval as long as the estimate is not converted.
			val show = isAwaiting ||
					estimateStatus == EstimateStatus.REQUEST_CHANGE.value ||
					(estimateStatus == EstimateStatus.APPROVED.value && !estimateDetail.isConverted)

			// The deposit must also be NOT_COLLECTED. For example, an awaiting estimate with a
			// total of 50.0 and status NOT_COLLECTED shows the button, while the same estimate
			// with any other deposit status hides it.
			val collectDeposit = show && deposit?.status == CollectionStatus.NOT_COLLECTED.value

			with(viewBinding.btnCollectDeposit) {
				visibility = if (collectDeposit) View.VISIBLE else View.GONE
				// The listener is attached even when the button ends up hidden.
				setOnClickListener { onCollectDepositClick(it) }
			}

		} else {
			with(viewBinding.btnCollectDeposit) {
				visibility = View.GONE
			}
		}

	}

	/**
	 * Passes both values, including nulls, as the positional format arguments of the resource.
	 */
	private fun getString(resources: Resources, strId: Int, string: String?, string2: String?): String {
		return resources.getString(strId, string, string2);
	}

    /**
     * Canceled, resubmit, approve, declined and archive handlers all call onViewDetails.
     */
    private fun onCanceledClick(view: View) {
		clickListener.onViewDetails()
	}

	private fun onContactClick(view: View) {
		clickListener.onContact()
	}

	private fun onCollectDepositClick(view: View) {
		clickListener.onCollectDeposit()
	}

	private fun onRemindClick(view: View) {
		clickListener.onContact()
	}

	/**
	 * The awaiting-response button calls onCancel on the listener.
	 */
	private fun onAwaitClick(view: View) {
		clickListener.onCancel()
	}

	private fun onDeclineClick(view: View) {
		clickListener.onDecline()
	}

	private fun onResubmitClick(view: View) {
		clickListener.onViewDetails()
	}

	private fun onEditClick(view: View) {
		clickListener.onEdit()
	}

	private fun onApproveClick(view: View) {
		clickListener.onViewDetails()
	}

	private fun onDeclinedClick(view: View) {
		clickListener.onViewDetails()
	}

	private fun onArchiveClick(view: View) {
		clickListener.onViewDetails()
    }

    /**
     * The host implements these callbacks. Each one is reached only through the private click
     * handlers above.
     */
    interface EstimateClickListener {
        fun onCancel()
        fun onContact()
        fun onEdit()
        fun onViewDetails()
        fun onDecline()
        fun onCollectDeposit()
    }
}
