/*
 * Turns a ViewIntent.DateRangeSelected key into the Intent from
 * ContractPickerActivity.createIntent, passing the key's start date and then its end date.
 */
package app.factories

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.contracts.contractpicker.ContractPickerActivity

class ContractPickerIntentFactory : IntentResolver<ViewIntent.DateRangeSelected> {
	override fun createIntent(context: Context, key: ViewIntent.DateRangeSelected): Intent {
		return ContractPickerActivity.createIntent(context, key.startDate, key.endDate)
	}
}
