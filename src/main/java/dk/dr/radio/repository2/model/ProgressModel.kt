/*
 * Lists the progress states, which mappers convert to and from by constant name.
 */
package dk.dr.radio.repository2.model

class ProgressModel {

    enum class StateModel {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED,
        DELETED,
    }
}
