/*
 * Declares a Parcelable base for barcode documents whose describeContents always reports 0 unless
 * a subclass overrides it.
 */
package io.gallero.barcodescanner.model

import android.os.Parcelable

/**
 * Base of the documents a barcode carries. documentFormat names the kind of document; each
 * document writes and reads its own fields.
 */
abstract class BarCodeFormattedResult(@JvmField val documentFormat: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
}
