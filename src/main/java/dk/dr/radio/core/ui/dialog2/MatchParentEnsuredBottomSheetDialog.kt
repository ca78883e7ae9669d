/*
 * A bottom sheet dialog that stretches its sheet to full window height and keeps the sheet's
 * content clear of the status bar as the sheet moves. Any setContentView call wraps the show
 * listener and registers an insets listener. That insets listener stores the status bar height in
 * the padding callback and attaches the callback to the behavior. On show,
 * updateBottomSheetPaddingTrigger sets the sheet height and system bar visibility, then runs the
 * callback once. The callback and updateDim set the top padding and the dim amount from the
 * sheet's current top.
 */
package dk.dr.radio.core.ui.dialog2

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dk.dr.radio.R
import kotlin.math.roundToInt

open class MatchParentEnsuredBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * Holds the caller's listener, because the dialog's own listener slot is taken by the wrapper
     * that forwards to this one.
     */
    private var showListener: DialogInterface.OnShowListener? = null

    private val defaultDimAmount = 0.5f

    init {
        setPeekHeight()
        window?.setDimAmount(defaultDimAmount)
    }

    /**
     * As the sheet moves down, the top padding shrinks by the same amount, so the padding plus the
     * sheet's top offset stays at topPaddingMax until the padding reaches zero.
     */
    private val noTopPaddingCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // The status bar height in pixels from the latest insets. It is 0 until insets have been
        // read.
        private var topPaddingMax: Int = 0

        fun setTopPaddingMax(topPaddingMax: Int) {
            this.topPaddingMax = topPaddingMax
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // An expanded sheet is treated as sitting at 0, so it gets the full padding even
            // before its top offset has settled.
            resetPadding(bottomSheet, if (newState == BottomSheetBehavior.STATE_EXPANDED) 0 else bottomSheet.top)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            resetPadding(bottomSheet, bottomSheet.top)
        }

        private fun resetPadding(bottomSheet: View, bottomSheetTop: Int) {
            // A negative maxWidth drops the top padding. Otherwise, with topPaddingMax 63 and top
            // 20 the padding is 43, and with top 80 it is 0.
            if (behavior.maxWidth < 0) {
                bottomSheet.setPadding(bottomSheet.paddingLeft, 0, bottomSheet.paddingRight, bottomSheet.paddingBottom)
            } else {
                val topPadding = (topPaddingMax - bottomSheetTop).coerceAtLeast(0)
                bottomSheet.setPadding(bottomSheet.paddingLeft, topPadding, bottomSheet.paddingRight, bottomSheet.paddingBottom)
            }

            // Full dim is used only for a negative maxWidth with the sheet at the very top. Every
            // other position returns to 0.5.
            if (behavior.maxWidth < 0 && bottomSheetTop == 0) {
                window?.setDimAmount(1f)
            } else {
                window?.setDimAmount(this@MatchParentEnsuredBottomSheetDialog.defaultDimAmount)
            }
        }
    }

    private fun setPeekHeight() {
        val isTablet = context.resources.getBoolean(R.bool.is_tablet)
        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // For example, a landscape tablet 1600 pixels tall gets a peek of 1200 pixels.
        if (isTablet && isLandscape) {
            val screenHeight = context.resources.displayMetrics.heightPixels

            behavior.peekHeight = (screenHeight * 0.75f).roundToInt()
        } else {
            behavior.peekHeight = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        updateBottomSheetPadding()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        updateBottomSheetPadding()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        updateBottomSheetPadding()
    }

    /**
     * The listener is only stored here. It runs after a setContentView overload has installed the
     * wrapper, and only after the sheet layout has been updated.
     */
    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        showListener = listener
    }

    private fun updateBottomSheetPadding() {
        super.setOnShowListener {
            updateBottomSheetPaddingTrigger()
            showListener?.onShow(it)
        }

        // The decor view may have no insets yet, in which case the value falls back to 0 until the
        // insets listener fires.
        noTopPaddingCallback.setTopPaddingMax(window?.decorView?.let {
            ViewCompat.getRootWindowInsets(it)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        } ?: 0)

        // Without the sheet view, no insets listener is set and the callback is never attached.
        val bottomSheet = findViewById<View>(dk.dr.radio.R.id.design_bottom_sheet) ?: return

        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { _, insets ->
            noTopPaddingCallback.setTopPaddingMax(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)

            // Removing the callback before adding it keeps a single registration however often
            // insets arrive.
            behavior.removeBottomSheetCallback(noTopPaddingCallback)
            behavior.addBottomSheetCallback(noTopPaddingCallback)

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    fun updateBottomSheetPaddingTrigger() {
        val bottomSheet = findViewById<View>(dk.dr.radio.R.id.design_bottom_sheet) ?: return

        val lp = bottomSheet.layoutParams
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT

        // With maxWidth -1, the window lays out under the system bars and hides them, and a swipe
        // shows them briefly. Any other value shows the bars and restores the layout limits.
        if (behavior.maxWidth == -1) {
            window?.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window?.let { dialogWindow ->
                val controller = WindowCompat.getInsetsController(dialogWindow, bottomSheet)
                controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            window?.let { dialogWindow ->
                val controller = WindowCompat.getInsetsController(dialogWindow, bottomSheet)
                controller.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            }
            window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // This applies padding and dim for the current state at once, instead of waiting for the
        // next state change or slide.
        noTopPaddingCallback.onStateChanged(bottomSheet, behavior.state)

        // Assigning layoutParams again requests a layout, so the MATCH_PARENT height set above
        // takes effect.
        bottomSheet.layoutParams = lp
    }

    fun updateDim() {
        val bottomSheet = findViewById<View>(dk.dr.radio.R.id.design_bottom_sheet) ?: return

        // onSlide ignores the offset and uses the sheet's current top.
        noTopPaddingCallback.onSlide(bottomSheet, behavior.calculateSlideOffset())
    }
}
