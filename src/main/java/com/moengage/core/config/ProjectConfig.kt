/*
 * Serializable config that carries a project id, and defaultConfig returns it with the id left
 * empty.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
data class ProjectConfig(val projectId: String) {

    companion object {
        fun defaultConfig(): ProjectConfig {
            return ProjectConfig("")
        }
    }
}
