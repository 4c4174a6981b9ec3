/*
 * Holds the two outcomes a field check can have.
 */
package io.gallero.genericdocument.entity

/**
 * Outcome of checking a field's value. Field.validationStatus is null when it was not checked.
 */
enum class ValidationStatus {
    Invalid,
    Valid
}
