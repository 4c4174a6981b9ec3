/*
 * Enumerates seven ID card PDF417 field types, including three date fields.
 */
package io.gallero.barcodescanner.model.IDCardPDF417

enum class IDCardPDF417DocumentFieldType {
    FirstName,
    LastName,
    DocumentCode,
    BirthDate,
    DateIssued,
    DateExpired,

    /**
     * Non-specified (Optional) field.
     */
    Optional1
}
