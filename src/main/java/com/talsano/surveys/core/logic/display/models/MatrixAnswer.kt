package com.talsano.surveys.core.logic.display.models

/**
 * Represents a user's answer to a single field of Matrix Question
 *
 * @property rowId          the id that identifies a single row of Matrix Question
 *
 * @property columnId       the id that identifies a single column of Matrix Question
 */
data class MatrixAnswer(
    val rowId: Long,
    val columnId: Long
)
