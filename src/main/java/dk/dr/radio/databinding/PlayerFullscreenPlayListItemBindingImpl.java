/*
 * Binds one play-list row to a ContentPlayingItemViewModel: setViewModel stores the model and
 * marks it dirty, and executeBindings later pushes the model's start time, markdown text, focus
 * and playing state, background colour and content description onto the row's views. A bit set,
 * mDirtyFlags, is read and written under the object's lock and records what changed. Bit 0x1 means
 * a new view model. Bit 0x2 means a full invalidation, which also installs the play button's click
 * listener and the markdown plugins. Clicks on the row and on the play button both come back
 * through _internalCallbackOnClick, which forwards them to the model.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.resource.ColorResource;
import dk.dr.radio.ui.root.ContentPlayingItemViewModel;

public class PlayerFullscreenPlayListItemBindingImpl extends PlayerFullscreenPlayListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs; zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mActionPlayClickListener;
    @Nullable
    private final android.view.View.OnClickListener mRootClickListener;

    public PlayerFullscreenPlayListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's six tagged views into slots 0 to 5, which the private
        // constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlayerFullscreenPlayListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.actionPlay.setTag(null);
        this.description.setTag(null);
        this.indicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.startTime.setTag(null);
        setRootTag(root);
        // listeners
        mActionPlayClickListener = new OnClickListener(this, 2);
        mRootClickListener = new OnClickListener(this, 1);
        // Forces the first bind, so the one-time listeners are applied and the views are reset
        // even if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; a full invalidation still re-reads the view model
                // because 0x2 is part of the 0x3 mask tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 91 is accepted. Any other id returns false, so the caller can tell that
        // this layout has no such variable.
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.root.ContentPlayingItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.root.ContentPlayingItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORed in, so a pending full invalidation (0x2) is not lost when a model arrives
            // before the next bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared inside the lock. A change that arrives while the views
            // are being updated sets fresh bits and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentPlayingItemViewModel viewModel = mViewModel;
        java.lang.String viewModelStartTimeText = null;
        java.lang.String viewModelTextAsMarkDown = null;
        java.lang.String viewModelContentDescription = null;
        boolean viewModelInFocus = false;
        boolean viewModelIsChapter = false;
        boolean viewModelIsChapterReadyToPlaying = false;
        boolean viewModelPlaying = false;
        ColorResource viewModelBackgroundColor = null;
        int viewModelBackgroundColorInt = 0;

        // With a null view model every value keeps its default: null strings, false flags and
        // colour 0. The row is then cleared rather than left showing the previous item.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.inFocus
                    viewModelInFocus = viewModel.getInFocus();
                    // read viewModel.isChapter
                    viewModelIsChapter = viewModel.isChapter();
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.getContentDescription();
                    // read viewModel.isChapterReadyToPlaying
                    viewModelIsChapterReadyToPlaying = viewModel.isChapterReadyToPlaying();
                    // read viewModel.textAsMarkDown
                    viewModelTextAsMarkDown = viewModel.getTextAsMarkDown();
                    // read viewModel.playing
                    viewModelPlaying = viewModel.isPlaying();
                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                    // read viewModel.startTimeText
                    viewModelStartTimeText = viewModel.getStartTimeText();
                }

            // without a background color the color stays 0 (transparent)
            if (viewModelBackgroundColor != null) {
                viewModelBackgroundColorInt = viewModelBackgroundColor.asColor(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The play button is made invisible, not removed, until the chapter is ready. The
            // indicator is hidden when out of focus, while the image in slot 5 is shown when in
            // focus, so both appear only for the focused item.
            VisibilityBindingAdapters.setInvisibleTransitions(this.actionPlay, !viewModelIsChapterReadyToPlaying, null, null, null, null);
            this.description.setMarkdown(viewModelTextAsMarkDown);
            LottieAnimationViewBindingAdapterKt.setLottieAutoPlayer(this.indicator, viewModelPlaying);
            VisibilityBindingAdapters.setInvisibleTransitions(this.indicator, !viewModelInFocus, null, null, null, null);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelBackgroundColorInt));
            // isChapter goes to the adapter together with the row listener, so the row's click
            // setup is refreshed whenever that flag changes.
            ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, viewModelIsChapter, mRootClickListener);
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView5, viewModelInFocus, null, null, null, null);
            TextViewBindingAdapter.setText(this.startTime, viewModelStartTimeText);
            // api target 4
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(viewModelContentDescription);
            }
        }
        // Bit 0x2 is set only by invalidateAll, so the play-button listener and the markdown
        // plugin list are installed once per full invalidation, not on every model change.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapterKt.setOnClickListener(this.actionPlay, null, null, null, mActionPlayClickListener);
            // MovementMethodPlugin.none() asks Markwon to apply no movement method to the
            // description text.
            dk.dr.radio.databinding.MarkdownViewBindingAdapterKt.setPlugins(this.description, java.util.Arrays.asList(io.noties.markwon.movement.MovementMethodPlugin.none()));
        }
    }

    /**
     * Both source ids lead to onPlayChapterSelected, so tapping the row and tapping the play
     * button have the same effect. A click while no view model is set does nothing, and an unknown
     * id is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                ContentPlayingItemViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onPlayChapterSelected();
                }
                break;
            }
            case 1: {
                ContentPlayingItemViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onPlayChapterSelected();
                }
                break;
            }
        }
    }
}
