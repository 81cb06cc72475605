package app.helpers

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import com.lokalise.sdk.LokaliseResources

class LokaliseStringProvider(
    private val context: Context
) {
    /**
     * Strings are read through Lokalise, so its translations are used instead of the packaged
     * resources.
     */
    private val lokaliseResources: Resources = LokaliseResources(context)

    fun getString(@StringRes stringRes: Int): String {
        return lokaliseResources.getString(stringRes)
    }

    fun getFormattedString(@StringRes stringRes: Int, vararg formatArgs: Any): String {
        // Spreading the varargs passes each argument separately rather than as one array.
        return lokaliseResources.getString(stringRes, *formatArgs)
    }
}
