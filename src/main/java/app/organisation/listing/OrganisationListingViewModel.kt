/*
 * Loads one page of organisations at a time through the repository and turns each outcome into a
 * state update: loading, success, empty, offline or error. Construction starts page 1. Each load
 * cancels any load still running, so only the latest request writes results. The sort and filter
 * value is read only when a load starts.
 */
package app.organisation.listing

import app.organization.OrganizationSortAndFilter
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.OrganisationRepository
import ui.base.BaseViewModel
import ui.base.PageState
import ui.base.ViewModelFactory
import zuper.libraries.data.remote.NoConnectivityException

class OrganisationListingViewModel(
    private val initialState: OrganisationViewState,
    private val repository: OrganisationRepository,
) :
    BaseViewModel<OrganisationViewState, Any>(initialState) {

    /**
     * Passed unchanged to every repository call and replaced only by setOrganisationSortAndFilter.
     */
    private var organisationSortAndFilter = OrganizationSortAndFilter()

    /**
     * Holds the running load so that a newer call can cancel it; it is null before the first load.
     */
    private var loadOrganisationsJob: Job? = null


    init {
        loadOrganisations(page = 1)
    }


    fun loadOrganisations(page: Int) {

        // Cancelling first stops an older, slower page from overwriting the state of a later
        // request.
        loadOrganisationsJob?.cancel()
        loadOrganisationsJob = viewModelScope.launch {

            try {

                setState {
                    copy(
                        screenLceState = PageState.Loading(pageNo = page)
                    )
                }

                val response =
                    repository.getOrganisations(
                        page = page,
                        pageSize = 20,
                        organisationSortAndFilter = organisationSortAndFilter
                    )


                // A failed response and a successful one with null or no data both go to Empty.
                // That branch updates the page totals but leaves the previous organisations list
                // in place.
                if (response.isSuccess && response.data != null && response.data!!.isNotEmpty()) {

                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Success(pageNo = page),
                            organisations = response.data!!,
                            totalOrganisationPages = response.totalPages,
                            totalOrganisationRecords = response.totalRecords
                        )
                    }

                } else {

                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Empty(pageNo = page),
                            totalOrganisationPages = response.totalPages,
                            totalOrganisationRecords = response.totalRecords
                        )
                    }

                }


            } catch (e: Exception) {
                // Rethrowing lets a superseded job end quietly instead of being shown as an Error
                // state.
                if (e is CancellationException) throw e

                // Offline failures get their own page state so the screen can tell them apart from
                // other errors.
                if (e is NoConnectivityException) {

                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.OfflineError(pageNo = page)
                        )
                    }

                } else {

                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Error(pageNo = page)
                        )
                    }
                }


            }
        }
    }


    /**
     * Triggers no reload; call loadOrganisations afterwards to fetch with the new value.
     */
    fun setOrganisationSortAndFilter(organisationSortAndFilter: OrganizationSortAndFilter) {
        this.organisationSortAndFilter = organisationSortAndFilter
    }

    /**
     * Mavericks creates the view model and its initial state through this companion, which hands
     * both to the shared ViewModelFactory.
     */
    companion object : MavericksViewModelFactory<OrganisationListingViewModel, OrganisationViewState> {

        private val viewModelFactory = ViewModelFactory(OrganisationListingViewModel::class.java)

        override fun create(
            viewModelContext: ViewModelContext,
            state: OrganisationViewState,
        ): OrganisationListingViewModel {

            return viewModelFactory.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): OrganisationViewState? {
            return viewModelFactory.initialState(viewModelContext)
        }


    }
}
