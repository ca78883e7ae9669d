/*
 * Builds string parameter maps from optional analytics inputs. Each helper writes into the map it
 * is given, or into a new insertion-ordered map when none is passed, and returns that same map, so
 * one map can be filled by handing it to several helpers. A null or empty input adds nothing and
 * leaves the map as it was.
 */
package com.npaw.analytics.app

import com.npaw.core.util.StringUtil
import java.util.LinkedHashMap

internal class AppUtils {

    companion object {

        @JvmStatic
        fun populateDimensionsParams(
            dimensions: Map<String, String>,
            params: MutableMap<String, String> = LinkedHashMap()
        ): Map<String, String> {
            if (dimensions.isNotEmpty()) {
                // The whole dimensions map is flattened by StringUtil into a single string stored
                // under one key.
                params["dimensions"] = StringUtil.toString(dimensions)
            }

            return params
        }

        @JvmStatic
        fun populateScreenNameParams(
            screenName: String?,
            params: MutableMap<String, String> = LinkedHashMap()
        ): Map<String, String> {
            if (screenName != null) {
                // The same screen name is stored under both page and route.
                params["page"] = screenName
                params["route"] = screenName
            }

            return params
        }

        @JvmStatic
        fun populateEventNameParams(
            eventName: String?,
            params: MutableMap<String, String> = LinkedHashMap()
        ): Map<String, String> {
            if (eventName != null) {
                params["name"] = eventName
            }

            return params
        }

        @JvmStatic
        fun populateMetricsParams(
            metrics: Map<String, Double>,
            params: MutableMap<String, String> = LinkedHashMap()
        ): Map<String, String> {
            if (metrics.isNotEmpty()) {
                // Metrics are flattened into one string value, just as dimensions are.
                params["values"] = StringUtil.toString(metrics)
            }

            return params
        }
    }
}
