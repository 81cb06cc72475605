/*
 * Turns a ViewIntent.ContractOpened key into the Intent built by
 * ContractDetailActivity.createIntent, passing along only the key's contract id.
 */
package app.factories

import android.content.Context
import android.content.Intent
import app.intent.IntentResolver
import app.intent.ViewIntent
import zuper.features.contracts.contractdetail.ContractDetailActivity

class ContractDetailIntentFactory : IntentResolver<ViewIntent.ContractOpened> {
	override fun createIntent(context: Context, key: ViewIntent.ContractOpened): Intent {
		return ContractDetailActivity.createIntent(context, key.contractId)
	}

}
