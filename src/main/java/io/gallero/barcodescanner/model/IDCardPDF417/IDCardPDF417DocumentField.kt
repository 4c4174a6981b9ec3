/*
 * Holds one ID card field as an optional type and a text value, written and read in the same order
 * within IDCardPDF417Document's parcel.
 */
package io.gallero.barcodescanner.model.IDCardPDF417

import android.os.Parcel
import android.os.Parcelable

data class IDCardPDF417DocumentField(
  @JvmField var type: IDCardPDF417DocumentFieldType? = null,
  @JvmField var value: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // An int flag comes before the type name so that a null type survives the round trip:
            // 0 means null, 1 means a name follows.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type?.name)
            }
            writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<IDCardPDF417DocumentField> {
        override fun createFromParcel(parcel: Parcel): IDCardPDF417DocumentField = parcel.run {
            // Reads the flag, the optional name, then the value; valueOf throws for a name that is
            // not a constant of the enum.
            IDCardPDF417DocumentField(
                type = if (readInt() == 0) null else IDCardPDF417DocumentFieldType.valueOf(readString()!!),
                value = readString()!!
            )
        }

        override fun newArray(size: Int): Array<IDCardPDF417DocumentField?> {
            return arrayOfNulls(size)
        }
    }
}
