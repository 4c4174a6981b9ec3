/*
 * Parcelable record of one recognised document field, pairing its type names with an optional OCR
 * value, image and validation status. Parcelize generates the parcel code, so every property type
 * must stay parcelable.
 */
package io.gallero.genericdocument.entity

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Field(
    val type: Type,
    val value: OcrResult?,
    val image: Bitmap?,
    val validationStatus: ValidationStatus?
) : Parcelable {
    @Parcelize
    data class Type(
        val name: String,
        val fullName: String,
        val normalizedName: String,
        val commonType: CommonFieldType?
    ) : Parcelable
}
