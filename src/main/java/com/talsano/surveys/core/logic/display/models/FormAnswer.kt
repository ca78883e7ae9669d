package com.talsano.surveys.core.logic.display.models

/**
 * Represents a user's answer to a single field of Form Question
 *
 * @property fieldId      the id that identifies a single field of Form Question
 *
 * @property answer       the answer associated with field identified by [fieldId]
 */
data class FormAnswer(
    val fieldId: Long,
    val answer: String
)
