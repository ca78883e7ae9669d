/*
 * Holds one answered survey point for Moshi, pairing the survey, response and point identifiers
 * with visitor and visit data, the answers, integration values and flags, where each @Json name
 * gives the wire key.
 */
package com.talsano.surveys.entities.survey

import com.squareup.moshi.Json
import com.talsano.surveys.IntegrationPayload
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.VisitData
import com.talsano.surveys.infrastructure.network.VisitorData

data class AnsweredSurveyPoint(
    @Json(name = "survey_id") val surveyId: String,
    @Json(name = "response_uuid") val responseUuid: String,
    @Json(name = "survey_point_id") val surveyPointId: Long,
    @Json(name = "visitor") val visitorData: VisitorData,
    @Json(name = "visit") val visitData: VisitData,
    @Json(name = "visit_points") val responses: List<SurveyAnswer>,
    @Json(name = "overwrite") val overwrite: Boolean,
    @Json(name = "integrations") val integrations: Map<String, IntegrationPayload>,
    @Json(name = "disclaimer_accepted") val disclaimerAccepted: Boolean?
)
