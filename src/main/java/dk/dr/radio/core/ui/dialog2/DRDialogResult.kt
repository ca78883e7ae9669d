/*
 * Holds what the dialog returns: which button was pressed and the input text at that moment. It is
 * parcelable, so it can travel in a Bundle.
 */
package dk.dr.radio.core.ui.dialog2

import dk.dr.radio.core.BundleableParcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DRDialogResult(
    val response: Response,
    val inputText: CharSequence
): BundleableParcelable {

    companion object: BundleableParcelable.Creator<DRDialogResult>

    enum class Response {
        POSITIVE, NEGATIVE, UNKNOWN
    }
}
