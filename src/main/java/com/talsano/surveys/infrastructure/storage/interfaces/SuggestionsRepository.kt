/*
 * Declares a contract to refresh suggestions from a workspace and to clear them.
 */
package com.talsano.surveys.infrastructure.storage.interfaces

import com.talsano.surveys.entities.survey.Workspace

interface SuggestionsRepository {

    fun updateSuggestionsFrom(workspace: Workspace)
    fun clear()

}
