/*
 * Holds the data for one line of the scrub bar: which item and media it belongs to, its on-demand
 * offset, its live time if there is one, and a random vertical padding. Callers set the index
 * point and buffered flag after construction.
 */
package dk.dr.radio.ui.player.uimodel

import android.app.Application
import android.graphics.Color
import dk.dr.radio.R
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.dimension
import java.time.Duration
import java.time.OffsetDateTime
import kotlin.random.Random
import org.koin.core.context.GlobalContext

/**
 * The padding is fixed once, at construction, and resources are read through Koin's GlobalContext,
 * so Koin must already be started. For example, with max height 40 and min height 20 the padding
 * falls between 0 and 10.
 */
class ScrubBarLineItemViewModel(
    val itemId: Long,
    val mediaId: String,
    val offsetOnDemandMillis: Duration,
    val offsetLiveTime: OffsetDateTime?,
) {
    /**
     * A random vertical padding between 0 and (maxHeight - minHeight)/2
     */
    val verticalPadding: DimensionResource =
        GlobalContext.get().get<Application>().resources.let { res ->
            dimension(
                (res.getDimension(R.dimen.scrubbar_max_height) - res.getDimension(R.dimen.scrubbar_min_height)) / 2f *
                    Random.nextFloat()
            )
        }

    /**
     * Stays null until a caller assigns an index point to this line.
     */
    var indexPoint: IndexPointModel? = null
    var isBuffered: Boolean = false

    private var randomColor = Color.argb(255, Random.nextInt(0, 200), Random.nextInt(0, 200), Random.nextInt(0, 200))

}
