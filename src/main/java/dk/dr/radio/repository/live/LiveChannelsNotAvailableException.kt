/*
 * An empty DrException subtype whose type alone marks live channels as unavailable.
 */
package dk.dr.radio.repository.live

import dk.dr.radio.core.DrException

class LiveChannelsNotAvailableException : DrException()
