/*
 * Declares an empty interface that has no members to implement.
 */
package com.talsano.surveys.infrastructure.storage.interfaces

interface ActiveEventHistoryStore {
}
