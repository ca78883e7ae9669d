/*
 * Keeps a Bundle of UI state for each survey point id so that point's view can restore it later;
 * it returns null if nothing was saved.
 */
package com.talsano.surveys.presentation.base

import android.os.Bundle

class SurveyViewModel : BaseViewModel() {
    private val surveyPointUiState: MutableMap<Long, Bundle> = mutableMapOf()

    fun savePointState(pointId: Long, state: Bundle) {
        surveyPointUiState[pointId] = state
    }
    
    fun restorePointState(pointId: Long): Bundle? = surveyPointUiState[pointId]
}
