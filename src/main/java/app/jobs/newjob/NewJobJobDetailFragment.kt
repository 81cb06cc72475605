package app.jobs.newjob

import android.view.View
import androidx.fragment.app.Fragment
import app.job.model.NewJobViewState
import app.jobs.databinding.FragmentNewJobJobDetailBinding
import app.jobs2.JobDetailsCategory
import app.master.MasterCustomField
import com.airbnb.mvrx.MavericksViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.ZonedDateTime as DateTime
import ms.Duration
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import sf.DateTimePickerSheet
import ui.base.BaseFragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class NewJobJobDetailFragment : BaseFragment() {
    /**
     * Binds a view that is already inflated and does not inflate one, so it only works on this
     * fragment's own layout root.
     */
    private object JobDetailBinder : (View) -> FragmentNewJobJobDetailBinding {
        override fun invoke(view: View) = FragmentNewJobJobDetailBinding.bind(view)
    }

    // Maps each view state to the job status.
    private class StatusMapFlow(
        private val upstream: Flow<NewJobViewState>,
    ) : Flow<String?> {
        /**
         * Emits once per upstream state even when the status is unchanged. Consecutive duplicates
         * are not filtered out here.
         */
        override suspend fun collect(collector: FlowCollector<String?>) {
            upstream.collect { state ->
                collector.emit(state.jobDetailsState.status)
            }
        }
    }

    // Maps each view state to its job categories.
    private class JobListFlow(
        private val upstream: Flow<NewJobViewState>,
    ) : Flow<List<JobDetailsCategory>> {
        override suspend fun collect(collector: FlowCollector<List<JobDetailsCategory>>) {
            upstream.collect { state ->
                collector.emit(state.jobDetailsState.categories)
            }
        }
    }

    // Maps each view state to its custom fields.
    private class ItemListFlow(
        private val upstream: Flow<NewJobViewState>,
    ) : Flow<List<MasterCustomField>> {
        override suspend fun collect(collector: FlowCollector<List<MasterCustomField>>) {
            upstream.collect { state ->
                collector.emit(state.jobDetailsState.customFields)
            }
        }
    }

    /**
     * Reads the view model when the callback fires, not when it is built, so it holds the fragment
     * itself.
     */
    private class TagSelectionCallback(
        private val fragment: NewJobJobDetailFragment,
    ) : (List<String>) -> Unit {
        override fun invoke(selectedTags: List<String>) = onTagsSelected(selectedTags)

        private fun onTagsSelected(selectedTags: List<String>) {
            fragment.viewModelOf().updateTags(selectedTags)
        }
    }

    private class DateRangeStartListener(
        private val fragment: NewJobJobDetailFragment,
    ) : DateTimePickerSheet.OnDateSelectedListener {
        /**
         * Only the picked date is forwarded and the duration is ignored.
         */
        override fun onDateSelected(
            date: DateTime,
            duration: Duration,
        ) {
            fragment.viewModelOf().updateStartDate(date)
        }
    }

    private class DateRangeEndListener(
        private val fragment: NewJobJobDetailFragment,
    ) : DateTimePickerSheet.OnDateSelectedListener {
        override fun onDateSelected(
            date: DateTime,
            duration: Duration,
        ) {
            fragment.viewModelOf().updateEndDate(date)
        }
    }

    private class DueDateListener(
        private val fragment: NewJobJobDetailFragment,
    ) : DateTimePickerSheet.OnDateSelectedListener {
        override fun onDateSelected(
            date: DateTime,
            duration: Duration,
        ) {
            fragment.viewModelOf().updateDueDate(date)
        }
    }

    // Creates the view model scoped to the hosting activity.
    private class ViewModelFactory<VM : MavericksViewModel<NewJobViewState>>(
        private val fragment: Fragment,
        private val viewModelClass: KClass<VM>,
        private val key: () -> String,
    ) : (MavericksStateFactory) -> VM {
        /**
         * requireActivity throws if the fragment is not attached, so this factory must only run
         * while it is attached.
         */
        override fun invoke(stateFactory: MavericksStateFactory) =
            MavericksViewModelProvider.get(
                viewModelClass.java,
                NewJobViewState::class.java,
                com.airbnb.mvrx.ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider()),
                key(),
                false,
                stateFactory,
            )
    }

    private class ViewModelClassName(
        private val viewModelClass: KClass<*>,
    ) : () -> String {
        /**
         * The key is the view model's JVM class name, so every request for the same class within
         * one activity resolves to the same key.
         */
        override fun invoke(): String = viewModelClass.java.name
    }

    private class ViewModelDelegateProvider<out VM : MavericksViewModel<NewJobViewState>>(
        private val viewModelClass: KClass<VM>,
        private val key: () -> String,
        private val retainState: Boolean,
        private val factory: (MavericksStateFactory) -> VM,
    ) : com.airbnb.mvrx.MavericksDelegateProvider<Fragment, VM>() {
        /**
         * The key lambda is wrapped so the key is worked out only when the delegate resolves, not
         * when the provider is built.
         */
        override fun provideDelegate(
            thisRef: Fragment,
            property: KProperty<*>,
        ) = com.airbnb.mvrx.Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { key() },
            NewJobViewState::class,
            retainState,
            factory,
        )
    }
}
