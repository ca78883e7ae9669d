/*
 * Binds a ViewPager2 to a list of items through data binding and builds one Fragment per item by
 * calling a delegate. The binding adapter reuses the pager's current adapter when there is one.
 * With a diff config, items pass through an AsyncDiffObservableList cached in a view tag; without
 * one they are set directly, and item ids are pushed each time. The inner Adapter listens to an
 * ObservableList only while it is attached to a RecyclerView, and it forwards change events
 * through a callback that holds the adapter weakly. Once the adapter is collected, a background
 * thread draining a shared ReferenceQueue removes that callback from the list.
 */
package dk.dr.radio.databinding

import android.os.Looper
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableList
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import dk.dr.radio.R
import me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class FragmentStateAdapterDataBindingComponent(private val fragment: Fragment) :
    DataBindingComponent {
    /**
     * Data binding reaches instance binding adapters through a getter on the component, so
     * returning this makes setAdapter run with the constructor's fragment.
     */
    override fun getFragmentStateAdapterDataBindingComponent() = this

    @BindingAdapter(
        value = ["fragmentStateAdapterDelegate", "fragmentStateAdapterItems", "fragmentStateAdapterItemIds", "fragmentStateAdapterDiffConfig"],
        requireAll = false
    )
    /**
     * Any attribute may be absent. If the delegate or the items are null, the pager's adapter is
     * cleared, while itemIds and diffConfig stay optional.
     */
    fun <T> ViewPager2.setAdapter(
        delegate: FragmentStateAdapterDelegate<T>?,
        items: List<T>?,
        itemIds: BindingRecyclerViewAdapter.ItemIds<in T>?,
        diffConfig: AsyncDifferConfig<T>?
    ) {
        if (delegate == null || items == null) {
            adapter = null
        } else {
            // The cast assumes any adapter already on the pager is this Adapter type. Reusing it
            // keeps its fragments and saved state instead of rebuilding them.
            val oldAdapter = adapter as Adapter<T>?
            @Suppress("NAME_SHADOWING")
            val adapter: Adapter<T> = if (oldAdapter == null) Adapter(fragment, delegate) else oldAdapter
            if (diffConfig != null) {
                // Because the diff list is cached on the view, each new binding is diffed against
                // the previous contents rather than replacing the whole list.
                var list = getTag(R.id.bindingcollectiondapter_list_id) as AsyncDiffObservableList<T>?
                if (list == null) {
                    list = AsyncDiffObservableList(diffConfig)
                    setTag(R.id.bindingcollectiondapter_list_id, list)
                }
                // This assigns through the items setter. From the second binding onward the same
                // list is passed, the setter returns early, and only update below reports changes.
                adapter::items.set(list)
                list.update(items)
            } else {
                adapter.items = items
            }
            adapter.itemIds = itemIds
            // Assigning an adapter to ViewPager2 resets it, so this happens only when a new
            // adapter was created.
            if (oldAdapter !== adapter) {
                this.adapter = adapter
            }
        }
    }

    private class Adapter<T>(
        fragment: Fragment,
        private val delegate: FragmentStateAdapterDelegate<T>
    ) : FragmentStateAdapter(fragment), FragmentStateAdapterDelegate<T> {
        /**
         * This is non-null only while the adapter is attached and its items are an ObservableList.
         */
        private var callback: WeakReferenceOnListChangedCallback<T>? = null
        var itemIds: BindingRecyclerViewAdapter.ItemIds<in T>? = null
        private var recyclerView: RecyclerView? = null
        /**
         * The setter skips an identical list to avoid a full refresh. It swaps listeners only
         * while attached; before attachment, onAttachedToRecyclerView registers the listener
         * instead.
         */
        var items: List<T> = emptyList()
            set(value) {
                if (value === field) {
                    return
                }
                if (recyclerView != null) {
                    if (field is ObservableList<*>) {
                        (field as ObservableList<T>).removeOnListChangedCallback(callback)
                        callback = null
                    }
                    if (value is ObservableList<*>) {
                        val list = value as ObservableList<T>
                        callback = WeakReferenceOnListChangedCallback(
                            this, list
                        )
                        list.addOnListChangedCallback(callback!!)
                    }
                }
                field = value
                notifyDataSetChanged()
            }

        override fun createFragment(position: Int): Fragment = createFragment(position, items[position])
        override fun getItemCount(): Int = items.size
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // The listener is registered only on the first attach, which prevents a second
            // callback when this.recyclerView is already set.
            if (this.recyclerView == null && items is ObservableList<*>) {
                val list = items as ObservableList<T>
                callback = WeakReferenceOnListChangedCallback(this, list)
                list.addOnListChangedCallback(callback!!)
            }
            this.recyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            // Removal mirrors registration, so detaching an adapter whose items are not observable
            // leaves callback untouched.
            if (this.recyclerView != null && items is ObservableList<*>) {
                (items as ObservableList<T>).removeOnListChangedCallback(callback)
                callback = null
            }
            this.recyclerView = null
        }

        /**
         * Without itemIds, the base implementation's position-based id is used.
         */
        override fun getItemId(position: Int): Long =
            itemIds?.getItemId(position, items[position]) ?: super.getItemId(position)

        /**
         * Each call scans every item and recomputes its id, costing one pass over items. Without
         * itemIds, the base check is used.
         */
        override fun containsItem(itemId: Long): Boolean =
            itemIds?.let { items.withIndex().any { (index, item) -> it.getItemId(index, item) == itemId } }
                ?: super.containsItem(itemId)

        override fun createFragment(position: Int, item: T): Fragment = delegate.createFragment(position, item)

        /**
         * The list holds this callback strongly, but the callback reaches the adapter only through
         * a weak reference, so a long-lived list does not keep the adapter alive.
         */
        private class WeakReferenceOnListChangedCallback<T>(
            adapter: Adapter<T>,
            items: ObservableList<T>
        ) : ObservableList.OnListChangedCallback<ObservableList<T>>() {
            private val adapterRef = AdapterReferenceCollector.createRef(adapter, items, this)

            override fun onChanged(sender: ObservableList<T>) {
                @Suppress("NAME_SHADOWING")
                val adapter = adapterRef.get()
                if (adapter == null) {
                    return
                }
                // The main-thread check runs after the null test, so changes made off the main
                // thread go unnoticed once the adapter is gone.
                ensureChangeOnMainThread()
                adapter.notifyDataSetChanged()
            }

            override fun onItemRangeChanged(
                sender: ObservableList<T>, positionStart: Int, itemCount: Int
            ) {
                @Suppress("NAME_SHADOWING")
                val adapter = adapterRef.get()
                if (adapter == null) {
                    return
                }
                ensureChangeOnMainThread()
                adapter.notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(
                sender: ObservableList<T>, positionStart: Int, itemCount: Int
            ) {
                @Suppress("NAME_SHADOWING")
                val adapter = adapterRef.get()
                if (adapter == null) {
                    return
                }
                ensureChangeOnMainThread()
                adapter.notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(
                sender: ObservableList<T>,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                @Suppress("NAME_SHADOWING")
                val adapter = adapterRef.get()
                if (adapter == null) {
                    return
                } else {
                    ensureChangeOnMainThread()
                    // A range move is reported one item at a time. For example, fromPosition 2,
                    // toPosition 5 and itemCount 2 produce the moves 2→5 and 3→6.
                    for (i in 0 until itemCount) {
                        adapter.notifyItemMoved(fromPosition + i, toPosition + i)
                    }
                }
            }

            override fun onItemRangeRemoved(
                sender: ObservableList<T>, positionStart: Int, itemCount: Int
            ) {
                @Suppress("NAME_SHADOWING")
                val adapter = adapterRef.get()
                if (adapter == null) {
                    return
                }
                ensureChangeOnMainThread()
                adapter.notifyItemRangeRemoved(positionStart, itemCount)
            }

            private companion object {
                private fun ensureChangeOnMainThread() {
                    // check throws IllegalStateException with this message when the caller is off
                    // the main thread.
                    check(Thread.currentThread() == Looper.getMainLooper().thread) { "You must only modify the ObservableList on the main thread." }
                }
            }
        }

        private object AdapterReferenceCollector {
            /**
             * All AdapterRefs enqueue here, and one polling thread serves them.
             */
            private val QUEUE = ReferenceQueue<Any>()
            private var thread: PollReferenceThread? = null
            fun <T, A : Adapter<T>> createRef(
                adapter: A,
                items: ObservableList<T>,
                callback: ObservableList.OnListChangedCallback<ObservableList<T>>
            ): WeakReference<A> {
                // The poller starts on the first call and is started again if it has ended.
                if (thread == null || !thread!!.isAlive) {
                    thread = PollReferenceThread()
                    thread!!.start()
                }
                return AdapterRef(adapter, items, callback)
            }

            /**
             * This keeps strong references to the list and the callback, so it can still
             * unregister after its adapter has been collected.
             */
            internal class AdapterRef<T, A : Adapter<T>>(
                referent: A,
                private val items: ObservableList<T>,
                private val callback: ObservableList.OnListChangedCallback<ObservableList<T>>
            ) : WeakReference<A>(referent, QUEUE) {
                fun unregister() {
                    items.removeOnListChangedCallback(callback)
                }
            }

            private class PollReferenceThread : Thread() {
                override fun run() {
                    try {
                        while (true) {
                            // remove blocks until a cleared reference is enqueued, so the loop
                            // ends only on interruption.
                            val ref = QUEUE.remove()
                            if (ref is AdapterRef<*, *>) {
                                ref.unregister()
                            }
                        }
                    } catch (e: InterruptedException) {
                        // Allow shutdown.
                    }
                }
            }
        }
    }
}
