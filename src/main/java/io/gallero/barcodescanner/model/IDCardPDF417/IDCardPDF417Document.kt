/*
 * Holds the fields decoded from an ID card PDF417 barcode as a result tagged with DOCUMENT_FORMAT,
 * and moves them through an Android Parcel. writeToParcel writes the field count and then each
 * field in list order, and CREATOR reads the count and then that many fields, so both sides must
 * keep the same order.
 */
package io.gallero.barcodescanner.model.IDCardPDF417

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class IDCardPDF417Document(
  @JvmField var fields: List<IDCardPDF417DocumentField> = emptyList()
) : BarCodeFormattedResult(DOCUMENT_FORMAT) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fields.size)
        fields.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {

        const val DOCUMENT_FORMAT = "IDCardPDF417"

        @JvmField
        val CREATOR: Parcelable.Creator<IDCardPDF417Document> = object : Parcelable.Creator<IDCardPDF417Document> {
            override fun createFromParcel(parcel: Parcel): IDCardPDF417Document {
                // Count written first by writeToParcel; a count of 0 gives an empty list.
                val size = parcel.readInt()
                val fields = ArrayList<IDCardPDF417DocumentField>(size)
                repeat(size) { fields.add(IDCardPDF417DocumentField.CREATOR.createFromParcel(parcel)) }
                return IDCardPDF417Document(fields)
            }

            override fun newArray(size: Int): Array<IDCardPDF417Document?> {
                return arrayOfNulls(size)
            }
        }

    }
}
