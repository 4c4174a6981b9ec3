/*
 * Field kinds on a medical certificate. They are parcelled by constant name and read back with
 * valueOf, so a renamed constant no longer matches names already written.
 */
package io.gallero.barcodescanner.model.MedicalCertificate

enum class MedicalCertificateDocumentFieldType {
    RequiresCare,
    Accident,
    InitialCertificate,
    RenewedCertificate,
    WorkAccident,
    AssignedToAccidentInsuranceDoctor,
    IncapableOfWorkSince,
    IncapableOfWorkUntil,
    DiagnosedOn,
    DocumentDate,
    BirthDate,
    FirstName,
    LastName,
    Diagnose,
    HealthInsuranceNumber,
    InsuredPersonNumber,
    Status,
    PlaceOfOperationNumber,
    DoctorNumber,
    ChildNeedsCareFrom,
    ChildNeedsCareUntil
}
