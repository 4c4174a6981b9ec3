/*
 * Holds one medical certificate field as an optional type and a text value, parcelled inside
 * MedicalCertificateDocument in a fixed order.
 */
package io.gallero.barcodescanner.model.MedicalCertificate

import android.os.Parcel
import android.os.Parcelable

data class MedicalCertificateDocumentField(
        @JvmField var type: MedicalCertificateDocumentFieldType? = null,
        @JvmField var value: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The 0 or 1 flag records whether a type name follows, so a null type is restored as
            // null.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type?.name)
            }
            // The value is written last and is never null, which is why the reader can use
            // readString()!!.
            writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<MedicalCertificateDocumentField> {
        /**
         * Reads in write order: flag, optional name, value. valueOf throws if the stored name is
         * not a constant.
         */
        override fun createFromParcel(parcel: Parcel): MedicalCertificateDocumentField = parcel.run {
            MedicalCertificateDocumentField(
                    type = if (readInt() == 0) null else MedicalCertificateDocumentFieldType.valueOf(readString()!!),
                    value = readString()!!
            )
        }

        override fun newArray(size: Int): Array<MedicalCertificateDocumentField?> {
            return arrayOfNulls(size)
        }
    }
}
