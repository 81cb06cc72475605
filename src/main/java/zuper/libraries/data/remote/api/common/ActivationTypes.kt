/*
 * Two activation actions; @Keep stops code shrinking from removing or renaming them.
 */
package zuper.libraries.data.remote.api.common

import androidx.annotation.Keep

@Keep
enum class ActivationTypes {
    ACTIVATE,
    DEACTIVATE;
}
