/*
 * Lists fourteen medicine field types; declaration order fixes each ordinal, so reordering
 * constants changes ordinal() and compareTo results.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

/**
 * Types for DEMedicalPlanMedicine fields.
 */
enum class DEMedicalPlanMedicineFieldType {
    PharmaceuticalNumber,
    DrugName,
    DosageForm,
    DosageFormFreeText,
    Morning,
    Midday,
    Evening,
    Night,
    DosageFreeText,
    DosingUnit,
    DosingUnitFreeText,
    RelevantInfo,
    ReasonForTreatment,
    GeneralNotes
}
