/*
 * Checks that barcode documents and generic-document entities come back from an Android Parcel
 * equal to what went in, with Robolectric supplying Parcel and Bitmap. roundTrip writes one value,
 * rewinds, and reads it back through the class's own loader; `!!` turns a null read into a test
 * failure.
 */
package io.gallero

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import io.gallero.barcodescanner.model.IDCardPDF417.*
import io.gallero.barcodescanner.model.MedicalCertificate.*
import io.gallero.genericdocument.entity.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {

    private inline fun <reified T : Parcelable> roundTrip(value: T): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        // After the write the position sits at the end, so without the rewind the read would find
        // nothing.
        parcel.setDataPosition(0)
        return parcel.readParcelable(T::class.java.classLoader, T::class.java)!!
    }

    @Test
    fun barcodeDocumentsComeBackEqual() {
        // A field with a null type and an empty value are included, so nulls and empty strings
        // must survive too.
        val idCard = IDCardPDF417Document(listOf(
            IDCardPDF417DocumentField(IDCardPDF417DocumentFieldType.LastName, "Doe"), IDCardPDF417DocumentField(null, "x")))
        assertEquals(idCard, roundTrip(idCard))
        val certificate = MedicalCertificateDocument(listOf(
            MedicalCertificateDocumentField(null, ""), MedicalCertificateDocumentField(MedicalCertificateDocumentFieldType.Accident, "1")))
        assertEquals(certificate, roundTrip(certificate))
    }

    @Test
    fun genericDocumentEntitiesComeBackEqual() {
        val type = Field.Type("surname", "Passport.Surname", "surname", CommonFieldType.Surname)
        val bare = Field(type.copy(commonType = null), null, null, null)
        assertEquals(bare, roundTrip(bare))
        val image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { setPixel(1, 2, 0xffff0000.toInt()) }
        val full = Field(type, OcrResult("DOE", 0.9f), image, ValidationStatus.Valid)
        val back = roundTrip(full)
        // The image is left out of the equality check and compared pixel by pixel with sameAs,
        // since the read-back Bitmap is a new object.
        assertEquals(full.copy(image = null), back.copy(image = null))
        assertTrue(image.sameAs(back.image))
        val properties = FieldProperties("Surname", FieldProperties.DisplayState.VisibleIfNotEmpty)
        assertEquals(properties, roundTrip(properties))
    }
}
