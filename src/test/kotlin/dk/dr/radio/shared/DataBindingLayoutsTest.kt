/*
 * Finds every layout in R.layout that the generated data-binding mapper knows, inflates each one
 * with a fragment-bound component and checks that it yields the binding class its name implies.
 * Failures are gathered into one list, so a single assertion reports them all. The second test
 * gives ViewPager2 and RecyclerView adapters a list, then null, then the list again, and checks
 * that both items come back.
 */
package dk.dr.radio.shared

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dk.dr.radio.DataBinderMapperImpl
import dk.dr.radio.R
import dk.dr.radio.databinding.FragmentStateAdapterDataBindingComponent
import dk.dr.radio.databinding.AdapterBindingAdapters
import dk.dr.radio.databinding.FragmentStateAdapterDelegate
import dk.dr.radio.databinding.setAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every layout the data-binding mapper knows inflates, through DataBindingUtil, to its own binding. */
@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {

    @Test
    fun everyRegisteredLayoutInflatesToItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_DR) }.setup().get()
        val mapper = DataBinderMapperImpl()
        // What screens with fragment-bound adapters (the player) inflate with.
        val component = FragmentStateAdapterDataBindingComponent(Fragment())
        // The mapper returns 0 for the tag of a layout without data binding, so plain layouts drop
        // out here.
        val layouts = R.layout::class.java.fields.map { it.name }.filter { mapper.getLayoutId("layout/${it}_0") != 0 }
        val wrong = layouts.mapNotNull { name ->
            val id = activity.resources.getIdentifier(name, "layout", activity.packageName)
            // The name is split on underscores and each piece capitalised: list_item__channel_card
            // gives list, item, an empty piece, channel and card, which makes
            // ListItemChannelCardBinding.
            val expected = "dk.dr.radio.databinding." + name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            // runCatching keeps one layout that fails to inflate from stopping the check of the
            // rest, and records its exception instead.
            val binding = runCatching {
                DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, id, FrameLayout(activity), false, component)
            }
            when {
                binding.isFailure -> "$name: ${binding.exceptionOrNull()}"
                // Class.forName sits outside runCatching, so a missing binding class ends the test
                // with its exception instead of adding an entry to the list.
                !Class.forName(expected).isInstance(binding.getOrNull()) -> "$name: ${binding.getOrNull()?.javaClass?.name}"
                else -> null
            }
        }
        // Comparing with an empty list makes a failure print every wrong layout at once.
        assertEquals(emptyList<String>(), wrong)
    }

    @Test
    fun pagerWithDiffConfigShowsItsItemsAgainAfterTheyWereNull() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_DR) }.setup().get()
        val fragment = Fragment()
        // commitNow runs the transaction at once, so the fragment is added before the component is
        // built on it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        val pager = ViewPager2(activity)
        val delegate = object : FragmentStateAdapterDelegate<String> {
            override fun createFragment(position: Int, item: String) = Fragment()
        }
        val diffConfig = AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }).build()
        // setAdapter is an extension that needs the fragment-bound component as its receiver.
        with(FragmentStateAdapterDataBindingComponent(fragment)) {
            pager.setAdapter(delegate, listOf("a", "b"), null, diffConfig)
            // The null step in between is what is being tested: the same items set again
            // afterwards must show again, so the count must return to 2.
            pager.setAdapter(delegate, null, null, diffConfig)
            pager.setAdapter(delegate, listOf("a", "b"), null, diffConfig)
        }
        assertEquals(2, pager.adapter?.itemCount)
        // The same for item-bound lists and pagers.
        val list = RecyclerView(activity)
        val itemPager = ViewPager2(activity)
        val itemBinding = ItemBinding.of<String>(0, 0)
        // The same sequence of list, null and list is run on an item-bound RecyclerView and an
        // item-bound pager, each using the same diff config.
        for (items in listOf(listOf("a", "b"), null, listOf("a", "b"))) {
            with(AdapterBindingAdapters) { list.setAdapter(itemBinding, items, null, null, null, null, diffConfig, null, null) }
            itemPager.setAdapter(itemBinding, items, null, null, null, diffConfig, null, null)
        }
        assertEquals(2, list.adapter?.itemCount)
        assertEquals(2, itemPager.adapter?.itemCount)
    }
}
