/*
 * Draws, in a bottom sheet, the note that the shared view model holds as
 * selectedNoteToShowBottomSheet, using the Compose NoteCard inside MdcTheme. The card gets the
 * signed-in user id and the navigator, and it sends attachment taps back to the view model.
 */
package braredex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.components.NoteCard
import app.intent.NavigationResolver
import app.prefs.PreferencesHelper
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.google.accompanist.themeadapter.material.MdcTheme
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ui.base.BaseBottomSheetDialog

/**
 * Bottom sheet with the whole note picked by the notes list's "view more" tile, all attachments shown.
 */
class BrareDexDialogFragment : BaseBottomSheetDialog(), MavericksView {

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Scoped to the activity, so a note chosen elsewhere in that activity is seen here.
     */
    private val viewModel: BrareDexRedesignViewModel by activityViewModel()

    override fun prepareDialog() {
        // Fills the two lateinit fields; reading them before this runs throws.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                MdcTheme {
                    // With no note selected, the sheet stays empty.
                    withState(viewModel) { it.selectedNoteToShowBottomSheet }?.let { note ->
                        NoteCard(note, preferencesHelper.userId, navigator, {}, {}, viewModel::openAttachment)
                    }
                }
            }
        }

    override fun invalidate() {
    }
}
