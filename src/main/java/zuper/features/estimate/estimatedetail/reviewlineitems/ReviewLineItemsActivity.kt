/*
 * Lets a customer review an estimate's line items, choose which to approve and adjust the deposit,
 * then hands the outcome back to the calling screen as result extras. The Compose UI reads
 * CheckoutViewModel state, which gets its arguments from the intent that createIntent builds. Taps
 * such as toggling an item or editing the deposit go back to the view model. A single bottom
 * button accepts when at least one item is selected and declines otherwise. Acceptance either
 * finishes at once or, when signing on approval is required, first opens a signature screen
 * through the launcher registered in onCreate.
 */
package zuper.features.estimate.estimatedetail.reviewlineitems

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import analytics.AnalyticsEvent
import analytics.EventProperties
import ui.base.BaseActivity
import app.checkout2.CheckoutViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import common.R
import app.deposit.DepositDialog
import components.LineItemRow
import components.OrderSummary
import estimate.DorvaVanLineItem
import estimate.DorvaVanLineItemReviewStatus
import estimate.EstimateStatus
import javax.inject.Inject
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.review.ReviewLineItemsArgs
import tax.Tax
import theme.ThemedContent

class ReviewLineItemsActivity : BaseActivity() {
	
	@Inject
	lateinit var navigator: NavigationResolver
	
	/**
	 * Set by registerSignatureLauncher in onCreate, so it is initialised before any button click
	 * can use it.
	 */
	private lateinit var signatureIntent: ActivityResultLauncher<Intent>
	
	/**
	 * Mavericks builds this view model's arguments from the ReviewLineItemsArgs that createIntent
	 * stores under Mavericks.KEY_ARG.
	 */
	val viewModel: CheckoutViewModel by viewModel()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// registerForActivityResult must run before the activity reaches STARTED, which is why
		// registration happens here and not in the click handler.
		registerSignatureLauncher()
		setContent {
			ThemedContent {
				// Seeding collectAsState with the current state from withState means the first
				// frame already shows the line items rather than an empty placeholder.
				val state by viewModel.stateFlow.collectAsState(initial = withState(viewModel) { it })
				val showDeposit = remember { mutableStateOf(false) }
				Scaffold(
					topBar = {
						TopAppBar(
							title = {
								Text(
									text = getString(zuper.features.estimate.R.string.review_line_items),
									style = MaterialTheme.typography.subtitle1
								)
							},
							navigationIcon = {
								IconButton(onClick = { onBackPressed() }) {
									Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
								}
							},
							backgroundColor = MaterialTheme.colors.surface
						)
					}
				) {
					LazyColumn(
						modifier = Modifier
							.fillMaxSize(),
						contentPadding = PaddingValues(vertical = 6.dp)
					) {
						// A row shows as checked when selectedLineItems contains an item equal to
						// it, so selection relies on DorvaVanLineItem equality.
						items(state.lineItems) { lineItem ->
							LineItemRow(
								modifier = Modifier
									.fillMaxWidth()
									.padding(horizontal = 12.dp, vertical = 6.dp),
								lineItem = lineItem,
								isChecked = state.selectedLineItems.contains(lineItem),
								currency = preferencesHelper.getCurrencySymbol(),
								onClick = {
									viewModel.toggleLineItem(lineItem)
								}
							)
						}
						item {
							OrderSummary(
								modifier = Modifier
									.padding(horizontal = 12.dp, vertical = 8.dp),
								currency = preferencesHelper.getCurrencySymbol(),
								subTotal = state.subTotal,
								subTotalMasterTax = state.subTotalMasterTax,
								subTotalCustomTax = state.subTotalCustomTax,
								tax = state.totalTax,
								total = state.total,
								grandTotal = state.grandTotal,
								deposit = state.deposit,
								depositStatus = state.depositStatus,
								discount = state.discount,
								taxes = state.taxes,
								onEditDepositClick = {
									viewModel.sendEvent(AnalyticsEvent("review_line_items_edit_deposit", EventProperties()))
									showDeposit.value = true
								}
							)
						}
						item {
							// The button accepts when at least one item is selected. With nothing
							// selected, the same button declines the whole estimate.
							val isAcceptable = state.selectedLineItems.isNotEmpty()
							val modifier = Modifier
								.fillMaxWidth()
								.padding(start = 12.dp, top = 8.dp, end = 12.dp)
							Button(
								modifier = modifier,
								onClick = {
									if (isAcceptable) {
										viewModel.sendEvent(AnalyticsEvent("review_line_items_accept", EventProperties()))
										// In this branch nothing is returned yet. The result is
										// built in the signature launcher callback once a
										// signature URL comes back.
										if (state.args.isCustomerSignOnApproval) {
											signatureIntent.launch(
												navigator.createIntent(
													fragmentIntent = ViewIntent.FieldSelected(
														fieldLabel = "",
														shouldRequire = false,
														showNumberOption = false
													)
												)
											)
										} else {
											val resultIntent = Intent()
											// Each line item gets exactly one status. For example,
											// with three items where two are selected, the list
											// holds two APPROVED entries and one REJECTED entry,
											// and the estimate status is APPROVED.
											val lineItemStatuses : ArrayList<DorvaVanLineItemReviewStatus> = arrayListOf()
											state.lineItems.forEach {
												if (state.selectedLineItems.contains(it))
													lineItemStatuses.add(DorvaVanLineItemReviewStatus(it.recordId, "APPROVED"))
												else
													lineItemStatuses.add(DorvaVanLineItemReviewStatus(it.recordId, "REJECTED"))
											}
											resultIntent.putParcelableArrayListExtra("RESULT_LINE_ITEMS",
												lineItemStatuses
											)
											resultIntent.putExtra("RESULT_DEPOSIT", state.deposit)
											resultIntent.putExtra("RESULT_DEPOSIT_STATUS", state.depositStatus)
											resultIntent.putExtra("RESULT_ESTIMATE_STATUS", EstimateStatus.APPROVED.value)
											resultIntent.putExtra("RESULT_REMARKS", state.remarks)
											// The caller gets RESULT_OK for both accept and
											// decline, so it must tell them apart by
											// RESULT_ESTIMATE_STATUS.
											setResult(Activity.RESULT_OK, resultIntent)
											finish()
										}
									} else {
										// Reached only when no item is selected, so every item is
										// marked REJECTED and the estimate is DECLINED. The
										// deposit and remarks are still returned.
										viewModel.sendEvent(AnalyticsEvent("review_line_items_reject", EventProperties()))
										val resultIntent = Intent()
										val lineItemStatuses : ArrayList<DorvaVanLineItemReviewStatus> = arrayListOf()
										state.lineItems.forEach { 
											lineItemStatuses.add(DorvaVanLineItemReviewStatus(it.recordId, "REJECTED"))
										}
										resultIntent.putParcelableArrayListExtra("RESULT_LINE_ITEMS",
											lineItemStatuses
										)
										resultIntent.putExtra("RESULT_DEPOSIT", state.deposit)
										resultIntent.putExtra("RESULT_DEPOSIT_STATUS", state.depositStatus)
										resultIntent.putExtra("RESULT_ESTIMATE_STATUS", EstimateStatus.DECLINED.value)
										resultIntent.putExtra("RESULT_REMARKS", state.remarks)
										setResult(Activity.RESULT_OK, resultIntent)
										finish()
									}
								},
								colors = ButtonDefaults.buttonColors(
									backgroundColor = if (isAcceptable) MaterialTheme.colors.primary else Color.Gray
								)
							) {
								if (isAcceptable)
									Text(
										text = getString(R.string.accept),
										color = MaterialTheme.colors.onPrimary
									)
								else
									Text(
										text = getString(R.string.reject),
										color = MaterialTheme.colors.onPrimary
									)
							}
						}
					}
					// The dialog gets the MutableState itself, so it can set showDeposit back to
					// false to close itself.
					if (showDeposit.value) {
						DepositDialog(
							showDeposit = showDeposit,
							initialDeposit = state.deposit,
							maxValue = state.grandTotal,
							currency = preferencesHelper.getCurrencySymbol(),
							onDepositAdded = {
								viewModel.setTipAmount(it)
							}
						)
					}
				}
			}
		}
	}
	
	/**
	 * Screen name reported by BaseActivity for this screen.
	 */
	override fun getScreenName(): String {
		return "ESTIMATE_REVIEW_LINE_ITEMS"
	}
	
	companion object {
		/**
		 * Packs the inputs into ReviewLineItemsArgs. Note that returnReceipt becomes the args'
		 * deposit field.
		 */
		fun createIntent(
			context: Context,
			lineItems: List<DorvaVanLineItem>,
			taxes: List<Tax>,
			returnReceipt: Double,
			depositStatus: String?,
			isCustomerSignOnApproval: Boolean
		): Intent {
			return Intent(context, ReviewLineItemsActivity::class.java)
				.putExtra(
					Mavericks.KEY_ARG, ReviewLineItemsArgs(
						lineItems = lineItems,
						taxes = taxes,
						deposit = returnReceipt,
						depositStatus = depositStatus,
						isCustomerSignOnApproval = isCustomerSignOnApproval
					)
				)
		}
	}
	
	// Once the customer has signed, returns the approved review together with the signature URL.
	fun registerSignatureLauncher() {
		// Builds the same approved result as the non-signature path, plus RESULT_SIGNATURE_URL. If
		// the user cancels, or no signature URL is returned, nothing happens and this screen stays
		// open.
		signatureIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			if (result.resultCode == Activity.RESULT_OK) {
				val signature = result.data?.getStringExtra("SIGNATURE_URL")
				if (signature != null) {
					// withState reads the view model's state as it is when the signature result
					// arrives, so the selection in effect at that moment decides each item's
					// status.
					withState(viewModel) { state ->
						val resultIntent = Intent()
						val lineItemStatuses : ArrayList<DorvaVanLineItemReviewStatus> = arrayListOf()
						state.lineItems.forEach {
							if (state.selectedLineItems.contains(it))
								lineItemStatuses.add(DorvaVanLineItemReviewStatus(it.recordId, "APPROVED"))
							else
								lineItemStatuses.add(DorvaVanLineItemReviewStatus(it.recordId, "REJECTED"))
						}
						resultIntent.putParcelableArrayListExtra("RESULT_LINE_ITEMS",
							lineItemStatuses
						)
						resultIntent.putExtra("RESULT_DEPOSIT", state.deposit)
						resultIntent.putExtra("RESULT_DEPOSIT_STATUS", state.depositStatus)
						resultIntent.putExtra("RESULT_ESTIMATE_STATUS", EstimateStatus.APPROVED.value)
						resultIntent.putExtra("RESULT_SIGNATURE_URL", signature)
						resultIntent.putExtra("RESULT_REMARKS", state.remarks)
						setResult(Activity.RESULT_OK, resultIntent)
						finish()
					}
				}
			}
		}
	}
}
