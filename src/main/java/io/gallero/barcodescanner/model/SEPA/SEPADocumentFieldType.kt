/*
 * Lists eleven SEPA field types, from ServiceTag and Version down to Information.
 */
package io.gallero.barcodescanner.model.SEPA

enum class SEPADocumentFieldType {
    ServiceTag,
    Version,
    CharacterSet,
    Identification,
    ReceiverIBAN,
    ReceiverBIC,
    ReceiverName,
    Amount,
    Purpose,
    Remittance,
    Information
}
