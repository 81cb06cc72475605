/*
 * Collects composable icon lambdas for note states. Three of them draw a drawable resource tinted
 * with a color resource and labelled with a content description for accessibility services.
 */
package app.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.R

object NoteSamples {
    val emptyNoteText: @Composable () -> Unit = {
        Icon(
            imageVector = p0.a_2.a(n0.b_2.a),
            contentDescription = ""
        )
    }
    
    /**
     * Shares the title_view tint with moreOptionsText.
     */
    val privateNoteText: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.private_note),
            contentDescription = "This is a private note",
            tint = colorResource(R.color.title_view)
        )
    }
    
    /**
     * Uses the footer_layout color rather than title_view, which sets it apart from the other
     * tinted icons.
     */
    val uploadFailedText: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.upload_failed),
            contentDescription = "Note failed to upload",
            tint = colorResource(R.color.footer_layout)
        )
    }
    
    val moreOptionsText: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.more_options),
            contentDescription = "More options",
            tint = colorResource(R.color.title_view)
        )
    }
}
