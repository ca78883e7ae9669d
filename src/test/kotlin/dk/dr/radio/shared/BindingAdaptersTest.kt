/*
 * Checks real inflated layouts and helpers against one themed AppCompatActivity that Robolectric
 * builds for each test. Each binding test follows the same order: inflate through DataBindingUtil,
 * set the variables or view model, call executePendingBindings, then read the views back. Values
 * pushed later, such as a flow update or a new player state, need another executePendingBindings
 * before the views show them. The last two tests measure an EvenWidthHelper in a ConstraintLayout
 * and drive a ViewModelLifecycleDelegate by hand through a lifecycle registry.
 */
package dk.dr.radio.shared

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.bind
import dk.dr.radio.core.player.PlayerState
import dk.dr.radio.core.player.PlayerState.PlaybackState
import dk.dr.radio.core.ui.model.SimpleItemViewModel
import dk.dr.radio.core.ui.player.PlayerCommands
import dk.dr.radio.core.ui.player.PlayerViewModel
import dk.dr.radio.databinding.ListItemChannelCardBinding
import dk.dr.radio.databinding.ListItemSimpleBinding
import dk.dr.radio.databinding.PlayButtonPrimaryBinding
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.view.EvenWidthHelper
import kotlinx.coroutines.flow.MutableStateFlow
import io.brivafen.mvvm.BaseViewModel
import io.brivafen.mvvm.ViewModel
import io.brivafen.mvvm.delegates.ViewModelCacheActivityDelegate
import io.brivafen.mvvm.delegates.ViewModelLifecycleDelegate
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The binding adapters as the checked-in bindings call them, on real inflated layouts. */
@RunWith(RobolectricTestRunner::class)
class BindingAdaptersTest {
    /**
     * The theme is set before setup so that views inflated later resolve the app's theme
     * attributes.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_DR) }.setup().get()

    @Test
    fun liveChannelCardShowsItsTextFallbackArtAndPlayingState() {
        // The FrameLayout parent only supplies layout params; with attach set to false the card
        // stays detached.
        val card = DataBindingUtil.inflate<ListItemChannelCardBinding>(activity.layoutInflater, R.layout.list_item__channel_card, FrameLayout(activity), false)
        val playing = MutableStateFlow(true)
        var clicks = 0
        // Without a lifecycle owner, data binding does not collect the StateFlow bound to
        // indicatorVisible, so the later change to playing would never reach the animation view.
        card.lifecycleOwner = activity
        card.setVariable(BR.titleResource, string("P1"))
        // With no image id, the card's image must come from the fallback resource, while the icon
        // shows imageResource.
        card.setVariable(BR.imageId, null)
        card.setVariable(BR.fallbackImageResource, drawable(R.drawable.fallback_p1_rectangle))
        card.setVariable(BR.imageResource, drawable(R.drawable.fallback_live_p1_square))
        card.setVariable(BR.indicatorVisible, playing)
        card.setVariable(BR.onClickListener, View.OnClickListener { clicks++ })
        card.executePendingBindings()

        assertEquals("P1", card.channel.text.toString())
        assertEquals(R.drawable.fallback_p1_rectangle, shadowOf(card.image.drawable).createdFromResId)
        assertEquals(R.drawable.fallback_live_p1_square, shadowOf(card.icon.drawable).createdFromResId)
        assertEquals(View.VISIBLE, card.lottieAnimationView.visibility)
        card.root.performClick()
        assertEquals(1, clicks)

        // The flow change reaches the binding through the main looper, so the looper is idled
        // first; without that, the animation view would still read VISIBLE.
        playing.value = false
        shadowOf(activity.mainLooper).idle()
        card.executePendingBindings()
        assertEquals(View.GONE, card.lottieAnimationView.visibility)

        // With the fallback gone too, the image is cleared and does not keep the drawable from the
        // earlier binding.
        card.setVariable(BR.fallbackImageResource, null)
        card.executePendingBindings()
        assertNull(card.image.drawable)
    }

    @Test
    fun listItemShowsWhatItsViewModelBinds() {
        var clicks = 0
        // Only a start icon is given, so the row's end drawable is expected to stay empty.
        val item = SimpleItemViewModel(
            text = string("Indstillinger"),
            contentDescription = string("Åbn indstillinger"),
            startIcon = drawable(R.drawable.fallback_event_square),
            onClickListener = { clicks++ },
        )
        // onItemBind runs the lambda, which chooses the layout for this item; layoutRes() can be
        // read only after that call.
        val itemBinding = ItemBinding.of<BaseItemViewModel> { binding, _, it -> binding.bind(it) }.apply { onItemBind(0, item) }
        val row = DataBindingUtil.inflate<ListItemSimpleBinding>(activity.layoutInflater, itemBinding.layoutRes(), FrameLayout(activity), false)
        // This sets the item into the row the way the collection adapter would.
        itemBinding.bind(row, item)
        row.executePendingBindings()

        val view = row.root as android.widget.TextView
        assertEquals("Indstillinger", view.text.toString())
        assertEquals("Åbn indstillinger", view.contentDescription.toString())
        // In compoundDrawablesRelative, index 0 is the start slot and index 2 is the end slot.
        assertNotNull(view.compoundDrawablesRelative[0])
        assertNull(view.compoundDrawablesRelative[2])
        view.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun evenWidthHelperWidensItsViewsWhenOneIdHasNoView() {
        val layout = ConstraintLayout(activity)
        val narrow = View(activity).apply { id = View.generateViewId() }
        val wide = View(activity).apply { id = View.generateViewId() }
        layout.addView(narrow, ConstraintLayout.LayoutParams(10, 10))
        layout.addView(wide, ConstraintLayout.LayoutParams(30, 10))
        // The third id belongs to no view in the layout, and the helper must skip it rather than
        // fail.
        layout.addView(EvenWidthHelper(activity).apply { referencedIds = intArrayOf(narrow.id, wide.id, View.generateViewId()) })
        val spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        layout.measure(spec, spec)
        layout.layout(0, 0, 200, 200)
        // The narrow view is widened to the 30 px width of the widest referenced view.
        assertEquals(30, narrow.width)
    }

    @Test
    fun playButtonStartsAtItsProgressAndShowsPlayWhenAnotherProgramStarts() {
        val starts = mutableListOf<Pair<String, Int>>()
        val commands = object : PlayerCommands {
            override fun onProgramStartRequested(programId: String, position: Int) { starts += programId to position }
            override fun onProgramResumeRequested(programId: String) {}
            override fun onProgramPauseRequested(programId: String) {}
        }
        val button = DataBindingUtil.inflate<PlayButtonPrimaryBinding>(activity.layoutInflater, R.layout.play_button_primary, FrameLayout(activity), false)
        // The start position comes out as 30 % of the duration: 150 s × 30 / 100 = 45 s, which is
        // what the click reports.
        val model = PlayerViewModel(commands, "program").apply { durationInSec.set(150); playProgress.set(30) }
        button.viewModel = model
        button.executePendingBindings()
        button.playBtn.performClick()
        assertEquals(listOf("program" to 45), starts)

        // The button follows only its own program id: PLAYING for "program" shows pause, but
        // PLAYING for "other" brings play back.
        model.setPlayerState(PlayerState("program", PlaybackState.PLAYING))
        button.executePendingBindings()
        assertEquals(activity.getString(R.string.pause), button.playBtn.text.toString())
        model.setPlayerState(PlayerState("other", PlaybackState.PLAYING))
        button.executePendingBindings()
        assertEquals(activity.getString(R.string.play), button.playBtn.text.toString())
    }

    @Test
    fun lifecycleDelegateCreatesAndCachesItsViewModelOnCreate() {
        // The cache goes through onCreate before use, as an activity would drive it.
        val cache = ViewModelCacheActivityDelegate().apply { onCreate(null) }
        val provider = object : ViewModel.Provider<BaseViewModel<Any>> {
            override val viewModelCacheKey = 7L
            override fun createViewModel() = object : BaseViewModel<Any>() {}
        }
        val delegate = ViewModelLifecycleDelegate<BaseViewModel<Any>, ViewDataBinding>(provider, null).apply { viewModelCache = cache }
        // createUnsafe skips the main-thread checks. Moving to CREATED fires the delegate's create
        // step, which builds the view model from the provider and stores it under key 7;
        // assertSame then checks that it is the same object.
        LifecycleRegistry.createUnsafe(activity).apply { addObserver(delegate); currentState = Lifecycle.State.CREATED }
        assertSame(delegate.viewModel, cache[7L])
    }
}
