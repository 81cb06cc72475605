/*
 * Shows a non-cancelable payment status dialog that switches among loading, success and failure
 * panels as the activity-scoped InvoiceDetailViewModel publishes alert states. The view model is
 * fetched from the activity with the injected factory, so the dialog sees the same alert LiveData
 * as its host screen. Button clicks forward to a Listener passed to newInstance and then dismiss
 * the dialog. Only one of three layouts shows at a time: layoutFirst for loading, layoutSecond for
 * failure or cancellation, layoutThird for success.
 */
package invoice2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseBindingFragment
import app.billing.UpdatePaymentAlertDialogStatus
import app.billing.AlertType
import app.binding5.LottieButtonsBinding
import app.detail.injection.InvoiceDetailViewModel
import app.waveform.DimensionUtils
import ids.LayoutIds
import ids.StringIds
import ids.ViewIds
import javax.inject.Inject

class PaymentAlertDialog : BaseBindingFragment<LottieButtonsBinding>(), View.OnClickListener {
    interface Listener {
        fun onConfirm()
        fun onClose()
        fun onCancel()
    }

    /**
     * Set only through newInstance; a dialog built any other way has no listener, and its clicks
     * just dismiss.
     */
    private var listener: Listener? = null

    override fun getLayoutId() = LayoutIds.PAYMENT_ALERT

    companion object {
        fun newInstance(paymentAlterDialogListener: Listener) = PaymentAlertDialog()
                .also {
                    it.listener = paymentAlterDialogListener
                    // Back presses and outside touches do not close the dialog, so it ends only
                    // through its buttons.
                    it.isCancelable = false
                }
    }

    private lateinit var viewModel: InvoiceDetailViewModel

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent background inset by 16dp on each side keeps the dialog content off the
        // screen edges.
        val background = ColorDrawable(Color.TRANSPARENT)
        val spacing = DimensionUtils.dpToPx(requireContext(), 16f)
        val inset = InsetDrawable(background, spacing)
        dialog?.window?.setBackgroundDrawable(inset)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActionClicked() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), appViewModelFactory)[InvoiceDetailViewModel::class.java]
        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() {
        binding.imageFirst.setOnClickListener(this)
        binding.imageSecond.setOnClickListener(this)
        binding.buttonSecond.setOnClickListener(this)
        binding.buttonFirst.setOnClickListener(this)
    }

    private fun observeViewModel() {
        // Observing with the fragment's lifecycle stops updates once the dialog is destroyed.
        viewModel.alertLiveDataPublic.observe(this) { handleState(it) }
    }

    /**
     * A null status and any alert type not listed are ignored, leaving the current panel showing.
     */
    private fun handleState(alertDialogStatus: UpdatePaymentAlertDialogStatus?) {
        alertDialogStatus?.let {
            when (it.alertType) {
                AlertType.ALERT_LOADING -> showLoading()
                AlertType.ALERT_SUCCESS -> showSuccess(it.alertMessage)
                // Failure and cancellation share the failure panel and differ only in the title
                // put into textSecond before it is shown.
                AlertType.ALERT_FAILURE -> {
                    binding.textSecond.text = getString(StringIds.FAILURE_TITLE)
                    showFailure(it.alertMessage)
                }
                AlertType.ALERT_CANCELLED -> {
                    binding.textSecond.text = getString(StringIds.CANCELLED_TITLE)
                    showFailure(it.alertMessage)
                }
                else -> {}
            }
        }
    }


    private fun showFailure(message: String?) {
        binding.layoutSecond.visibility = View.VISIBLE
        binding.layoutThird.visibility = View.GONE
        binding.layoutFirst.visibility = View.GONE
        binding.textThird.text = message

    }

    private fun showLoading() {
        binding.layoutThird.visibility = View.GONE
        binding.layoutSecond.visibility = View.GONE
        binding.layoutFirst.visibility = View.VISIBLE
    }

    private fun showSuccess(message: String?) {
        binding.layoutThird.visibility = View.VISIBLE
        binding.layoutSecond.visibility = View.GONE
        binding.layoutFirst.visibility = View.GONE
        binding.textFifth.text = message
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.CANCEL -> {
                listener?.onCancel()
                dismiss()
            }

            // Both confirm ids notify onConfirm once, then dismiss.
            ViewIds.CONFIRM_PRIMARY, ViewIds.CONFIRM_SECONDARY -> {
                listener?.onConfirm()
                dismiss()
            }

            // onClose runs after dismiss.
            ViewIds.CLOSE -> {
                dismiss()
                listener?.onClose()
            }
        }
    }
}
