/*
 * Parcelable display settings for a field: its default text and whether it is hidden, shown only
 * when not empty, or always shown.
 */
package io.gallero.genericdocument.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FieldProperties(
    val defaultDisplayText: String,
    val defaultDisplayState: DisplayState
) : Parcelable {
    enum class DisplayState {
        Hidden,
        VisibleIfNotEmpty,
        AlwaysVisible
    }
}
