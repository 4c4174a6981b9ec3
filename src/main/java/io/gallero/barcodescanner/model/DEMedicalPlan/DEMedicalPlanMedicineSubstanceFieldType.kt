/*
 * Two substance field types for DEMedicalPlan: ActiveSubstance and Potency.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

enum class DEMedicalPlanMedicineSubstanceFieldType
{
    ActiveSubstance,
    Potency
}
