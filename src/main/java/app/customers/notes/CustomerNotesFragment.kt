/*
 * Shows a bottom sheet dialog whose Compose content renders one note from a view model shared with
 * an ancestor fragment. Dependencies are injected in prepareDialog, and the sheet is forced open
 * to its expanded state when shown. onCreateView builds a ComposeView that collects the view
 * model's state flow. While no note is selected a centered progress indicator shows; once one is,
 * a NoteCard is drawn whose edit and view callbacks dismiss the sheet before delegating to the
 * view model.
 */
package app.customers.notes

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.ViewModelDoesNotExistException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.composethemeadapter.MdcTheme
import app.components.NoteCard
import app.intent.NavigationResolver
import app.prefs.PreferencesHelper
import ui.base.BaseBottomSheetDialog
import dagger.android.support.AndroidSupportInjection
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.withState
import javax.inject.Inject
import kotlin.reflect.KProperty

/**
 * Bottom sheet that shows a single customer note using a [ComposeView].
 */
class CustomerNotesFragment : BaseBottomSheetDialog(), MavericksView {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Handed to NoteCard for its own navigation.
     */
    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Supplies the current userId passed to NoteCard as profileId.
     */
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    // Uses the view model of the nearest parent fragment that has one, else creates it on the top-most parent
    private val viewModel: CustomerNotesViewModel by object :
        MavericksDelegateProvider<Fragment, CustomerNotesViewModel>() {
        // Returns a Lazy, so the parent lookup below runs on first access of viewModel, not at
        // construction.
        override fun provideDelegate(
            thisRef: Fragment,
            property: KProperty<*>
        ): Lazy<CustomerNotesViewModel> =
            Mavericks.viewModelDelegateFactory.createLazyViewModel(
                thisRef,
                property,
                CustomerNotesViewModel::class,
                { CustomerNotesViewModel::class.java.name },
                CustomerNotesState::class,
                true,
                { stateFactory: MavericksStateFactory<CustomerNotesViewModel, CustomerNotesState> ->
                    if (parentFragment == null) {
                        // A dialog shown from an activity's fragment manager has no parent
                        // fragment, so there is nowhere to share the view model from.
                        throw ViewModelDoesNotExistException(
                            "There is no parent fragment for " +
                                this@CustomerNotesFragment.javaClass.simpleName + " so view model " +
                                CustomerNotesViewModel::class.simpleName + " could not be found."
                        )
                    }
                    var parent: Fragment? = parentFragment
                    // The same class-name key is used for every lookup and for the creation below,
                    // so a later sheet finds the instance this one created.
                    val key = CustomerNotesViewModel::class.java.name
                    while (parent != null) {
                        try {
                            // The trailing true asks only for an existing instance; a miss throws
                            // ViewModelDoesNotExistException, which is caught to try the next
                            // ancestor.
                            return@createLazyViewModel MavericksViewModelProvider.get(
                                CustomerNotesViewModel::class.java,
                                CustomerNotesState::class.java,
                                FragmentViewModelContext(requireActivity(), _fragmentArgsProvider(), parent),
                                key,
                                true
                            )
                        } catch (e: ViewModelDoesNotExistException) {
                            // Climbs one level; the loop ends once the root fragment's
                            // parentFragment is null.
                            parent = parent.parentFragment
                        }
                    }
                    // Reached only when no ancestor holds the view model. For host A containing B
                    // containing this sheet, the walk goes B then A and stops at A.
                    var topParent = parentFragment
                    while (topParent?.parentFragment != null) {
                        topParent = topParent.parentFragment
                    }
                    // topParent is non-null here because it starts at the parentFragment checked
                    // above and only ever moves to a non-null parent.
                    val viewModelContext = FragmentViewModelContext(requireActivity(), _fragmentArgsProvider(), topParent!!)
                    // Without the existing-only flag this creates the view model on the top-most
                    // parent, building its initial state through stateFactory.
                    MavericksViewModelProvider.get(
                        CustomerNotesViewModel::class.java,
                        CustomerNotesState::class.java,
                        viewModelContext,
                        CustomerNotesViewModel::class.java.name,
                        initialStateFactory = stateFactory
                    )
                }
            )
    }

    override fun prepareDialog() {
        super.prepareDialog()
        // Fills the @Inject fields; onCreateView reads navigator and preferencesHelper, so
        // injection has to happen before the view is built.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The bottom sheet container only exists once the dialog is shown, so it is looked up in
        // the show listener.
        dialog.setOnShowListener {
            val bottomSheet: FrameLayout? =
                (it as BottomSheetDialog).findViewById(com.google.android.material.R.id.design_bottom_sheet)
            // Opens the sheet fully instead of at peek height; the !! throws if the
            // design_bottom_sheet container is absent.
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Dispose the composition when the view tree's lifecycle owner is destroyed
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            MdcTheme {
                // Seeding with the current state from withState gives the first frame real data
                // instead of a placeholder.
                val state = viewModel.stateFlow.collectAsState(initial = withState(viewModel) { it }).value
                // A null selection falls through to the loading box below.
                state.selectedNoteToShowBottomSheet
                    ?.let { note ->
                        NoteCard(
                            note = note,
                            profileId = preferencesHelper.userId,
                            navigator = navigator,
                            onEdit = { dismiss(); viewModel.editNote(note) },
                            onView = { dismiss(); viewModel.viewNote(note) },
                            openLink = { viewModel.openLink(it) }
                        )
                    }
                    ?: Box(
                        modifier = Modifier.height(100.dp).fillMaxWidth(),
                    ) {
                        // A 24dp spinner centered in a full-width box 100dp tall.
                        CircularProgressIndicator(modifier = Modifier.size(24.dp).align(Alignment.Center))
                    }
            }
        }
    }

    /**
     * Nothing to do here because the Compose content redraws from the collected state flow itself.
     */
    override fun invalidate() = Unit
}
