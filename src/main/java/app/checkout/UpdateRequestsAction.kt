/*
 * Writes new values into matching custom field requests, posts the updated list, then asks the
 * view model to create the job.
 */
package app.checkout

import app.job.model.NewJobViewState
import app.model.request.CustomFieldRequest

class UpdateRequestsAction(private val requests : List<Pair<CustomFieldRequest, String>>, private val viewModel: NewJobViewModel): (NewJobViewState) -> Unit {

    override operator fun invoke(securit: NewJobViewState) {
        val customList = arrayListOf<CustomFieldRequest>()
        // A null list is treated as empty, so no pair can match.
        val oldList = securit.jobDetailsState.customFieldRequests ?: emptyList()
        customList.addAll(oldList)
        // Only the first equal entry is updated and unmatched pairs are ignored, so [A, B] with
        // (B, "5") and (C, "x") gives [A, B with value 5].
        requests.forEach { pair ->
            val index = customList.indexOfFirst { it == pair.first }
            if(index != -1) {
                val item = customList[index]
                customList[index] = item.copy(value = pair.second)
            }
        }

        viewModel.postUpdate(SetServiceItemsState(customList))
        viewModel.createJob()


    }
}
