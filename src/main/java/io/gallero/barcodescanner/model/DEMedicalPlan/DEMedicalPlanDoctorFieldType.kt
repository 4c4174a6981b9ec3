/*
 * Enumerates ten doctor field types for a DEMedicalPlan, from IssuerName through
 * IssuingDateAndTime.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

enum class DEMedicalPlanDoctorFieldType
{
    IssuerName,
    DoctorNumber,
    PharmacyID,
    HospitalID,
    Street,
    PostalCode,
    Place,
    TelephoneNumber,
    Email,
    IssuingDateAndTime
}
