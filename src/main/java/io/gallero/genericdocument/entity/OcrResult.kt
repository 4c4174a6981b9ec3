package io.gallero.genericdocument.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The text read for a field, and how confident the recognizer is of it (0 to 1).
 */
@Parcelize
data class OcrResult(
    val text: String,
    val confidence: Float
) : Parcelable
