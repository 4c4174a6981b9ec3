/*
 * Defines two standard subheading field types: KeyWords and SubheadingFreeText.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

enum class DEMedicalPlanStandardSubheadingFieldType
{
    KeyWords,
    SubheadingFreeText
}
