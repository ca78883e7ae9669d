/*
 * Holds the display state of one alarm row and binds it into the list_item__alarm layout. The
 * layout gets its data only through binding extras. The id is never bound and is used only to
 * match rows across list updates.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.view.View
import android.widget.CompoundButton
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import io.brivafen.mvvm.list.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

data class AlarmItemViewModel(
    private val id: Long,
    private val canSchedule: Boolean,
    private val titleTextResource: TextResource,
    private val subTitleTextResource: TextResource,
    private val contentDescription: TextResource,
    private val channelRes: DrawableResource,
    private val isAlarmEnabled: Boolean,
) : BaseItemViewModel {
    var actionOnClickListener: View.OnClickListener? = null
    /**
     * Both listeners are read during bind, so they must be assigned before the item is bound. A
     * null value binds no listener.
     */
    var onCheckChangedListener: CompoundButton.OnCheckedChangeListener? = null

    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.set(BR.ignored, R.layout.list_item__alarm)
            .bindExtra(BR.checked, isAlarmEnabled)
            .bindExtra(BR.channelDrawableResource, channelRes)
            .bindExtra(BR.timeOfDayTextResource, titleTextResource)
            .bindExtra(BR.daysOfWeekTextResource, subTitleTextResource)
            .bindExtra(BR.checkable, canSchedule)
            .bindExtra(BR.onClickListener, actionOnClickListener)
            .bindExtra(BR.onCheckedChangedListener, onCheckChangedListener)
            .bindExtra(BR.contentDescriptionResource, contentDescription)
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        // Identity is the id alone. An alarm whose time or enabled state changed is still the same
        // row, while the data-class equals still sees the change in content.
        return other is AlarmItemViewModel && other.id == this.id
    }

}
