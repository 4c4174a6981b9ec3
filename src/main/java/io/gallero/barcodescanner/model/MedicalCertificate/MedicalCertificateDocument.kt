/*
 * Holds the fields decoded from a medical certificate barcode as a result tagged with
 * DOCUMENT_FORMAT, and sends them through an Android Parcel. writeToParcel writes the field count
 * and then each field in order, and CREATOR reads the count and then exactly that many fields.
 * Writes and reads must stay in step, or later fields are read from the wrong place.
 */
package io.gallero.barcodescanner.model.MedicalCertificate

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class MedicalCertificateDocument(
  @JvmField var fields: List<MedicalCertificateDocumentField> = emptyList()
) : BarCodeFormattedResult(DOCUMENT_FORMAT) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fields.size)
        fields.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {

        /**
         * This tag passed to the superclass is "DisabilityCertificate", which differs from the
         * class name.
         */
        const val DOCUMENT_FORMAT = "DisabilityCertificate"

        @JvmField
        val CREATOR: Parcelable.Creator<MedicalCertificateDocument> = object : Parcelable.Creator<MedicalCertificateDocument> {
            override fun createFromParcel(parcel: Parcel): MedicalCertificateDocument {
                // Count comes first; zero gives an empty list.
                val size = parcel.readInt()
                val fields = ArrayList<MedicalCertificateDocumentField>(size)
                repeat(size) { fields.add(MedicalCertificateDocumentField.CREATOR.createFromParcel(parcel)) }
                return MedicalCertificateDocument(fields)
            }

            override fun newArray(size: Int): Array<MedicalCertificateDocument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
