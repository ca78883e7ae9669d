/*
 * Selects whether display logic needs all of its groups to match, or just one.
 */
package com.talsano.surveys.core.logic.core

enum class AndOrOperator {
    AND,
    OR
}
