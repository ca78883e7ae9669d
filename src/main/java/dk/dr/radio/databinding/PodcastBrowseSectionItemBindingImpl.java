/*
 * Binds a BrowseSectionViewModel to a section row made of a background container, an info view, a
 * landing-page image, a title and a horizontal RecyclerView of items. Setting the view model, or a
 * change in its observable items list, sets bits in mDirtyFlags and schedules a rebind.
 * executeBindings then copies and clears those bits under the lock and pushes only the affected
 * values into the views. All three click callbacks reach onSectionInfoSelected through
 * _internalCallbackOnClick, keyed by source id. The recycler's layout manager state flows both
 * ways: the view model's saved state is applied on rebind, and an inverse listener writes changes
 * back.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class PodcastBrowseSectionItemBindingImpl extends PodcastBrowseSectionItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings is given no included layouts and no views to find by id
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View mboundView1;
    private final android.widget.ImageView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback98;
    private final android.view.View.OnClickListener mCallback100;
    private final android.view.View.OnClickListener mCallback99;

    public PodcastBrowseSectionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 matches the bindings indexes 0 to 4 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PodcastBrowseSectionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means one observed object, the items list, kept under local
        // field id 0. That id is the one used by updateRegistration and onFieldChange. bindings[4]
        // becomes recyclerView and bindings[2] becomes title.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate the views frees each view's tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback98 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback100 = new dk.dr.radio.generated.callback.OnClickListener(this, 3);
        mCallback99 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Runs last, after every view and callback exists, so the first executeBindings sees bit
        // 0x4 and sets every value and the one-time listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes all three masks tested in executeBindings (0x7, 0x6 and 0x4), so a
                // full invalidation rebinds everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a set or change has been recorded that executeBindings has
            // not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * BR.viewModel is the id under which viewModel is set. Any other id returns false, which tells the
     * caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 passes the 0x7 and 0x6 masks but not 0x4. Every view model property is reread
            // and the items registration is redone, but the fixed listeners are not attached
            // again.
            mDirtyFlags |= 0x2L;
        }
        // The change is announced to observers of this binding, and the views are updated later by
        // the scheduled rebind rather than here.
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the items list registered in executeBindings; any other id is ignored
        // and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<dk.dr.radio.ui.shared.BrowseItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<dk.dr.radio.ui.shared.BrowseItemViewModel> ViewModelItems, int fieldId) {
        // Only fieldId 0 counts. It sets 0x1, which passes the 0x7 mask but not 0x6, so a list
        // change only resends the items to the recycler without rereading title, colors or
        // adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a change that arrives during binding
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel viewModel = mViewModel;
        // These defaults apply when no view model is bound: background id 0, both flags false, and
        // a null title, state, adapter and items.
        int viewModelBackgroundColor = 0;
        boolean viewModelIsAccessibilityEnabled = false;
        androidx.databinding.ObservableList<dk.dr.radio.ui.shared.BrowseItemViewModel> viewModelItems = null;
        boolean viewModelShowLandingPage = false;
        android.os.Parcelable viewModelLayoutManagerState = null;
        boolean viewModelIsSectionSelectable = false;
        java.lang.String viewModelItemTitle = null;
        dk.dr.radio.ui.feedscreen.podcast.PodcastItemAdapter viewModelPodcastAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Skipped when only 0x1 (the list content) is dirty, since nothing but the items can
            // have changed.
            if ((dirtyFlags & 0x6L) != 0) {
                // read viewModel.getItem()
                dk.dr.radio.repository.podcast.BrowseSectionItem viewModelItem = null;

                if (viewModel != null) {
                    viewModelIsSectionSelectable = viewModel.isSectionSelectable();
                    viewModelLayoutManagerState = viewModel.getLayoutManagerState();
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                    viewModelItem = viewModel.getItem();
                    viewModelShowLandingPage = viewModel.getShowLandingPage();
                    viewModelIsAccessibilityEnabled = viewModel.isAccessibilityEnabled();
                    viewModelPodcastAdapter = viewModel.getPodcastAdapter();
                }

                if (viewModelItem != null) {
                    // read viewModel.getItem().getTitle()
                    viewModelItemTitle = viewModelItem.getTitle();
                }
            }

            // Read under the wider 0x7 mask, because a list change alone still needs the current
            // list.
            if (viewModel != null) {
                // read viewModel.getItems()
                viewModelItems = viewModel.getItems();
            }
            // Swaps the list observed under local field 0 for the one just read, so changes to a
            // list the view model no longer returns stop arriving.
            updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no view model the resource id is 0, which Android's setBackgroundResource
            // treats as removing the background.
            this.mboundView0.setBackgroundResource(viewModelBackgroundColor);
            // setOnClick attaches mCallback98 and sets the info view clickable only when
            // accessibility is enabled.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView1, mCallback98, viewModelIsAccessibilityEnabled);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView3, viewModelShowLandingPage);
            this.recyclerView.setAdapter(viewModelPodcastAdapter);
            // Both the state setter and the horizontal linear layout manager setter receive the
            // same saved state read from the view model.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelLayoutManagerState);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, RecyclerView.HORIZONTAL, viewModelLayoutManagerState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelItemTitle);
            // The title is clickable only when the section is selectable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.title, mCallback99, viewModelIsSectionSelectable);
            // The content description is applied only on API level 4 or higher.
            if (getBuildSdkInt() >= 4) {
                // The info view reuses the section title as its spoken description.
                this.mboundView1.setContentDescription(viewModelItemTitle);
            }
        }
        // 0x4 is set only by invalidateAll, so the image click listener and the state listener are
        // attached once rather than on every view model change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView3.setOnClickListener(mCallback100);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, recyclerViewrecyclerStateAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The items are passed on every rebind, whichever flag caused it, including null when
            // no view model is bound.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelItems);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Ids 1, 2 and 3 come from the constructor's callbacks; each one runs the same
        // onSectionInfoSelected, and a click with no view model bound does nothing.
        switch(sourceId) {
            case 1: {
                    // localize variables for thread safety
                    // viewModel
                    dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.onSectionInfoSelected();
                    }
                return;
            }
            // Landing-page image click.
            case 3: {
                    // localize variables for thread safety
                    // viewModel
                    dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.onSectionInfoSelected();
                    }
                return;
            }
            // Title click, which fires only while the title is clickable, that is, when the
            // section is selectable.
            case 2: {
                    // localize variables for thread safety
                    // viewModel
                    dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.onSectionInfoSelected();
                    }
                return;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener recyclerViewrecyclerStateAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the recycler's layout manager state back into the view model
            android.os.Parcelable viewModelLayoutManagerState = dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model bound, the state just read is discarded.
            if (viewModelJavaLangObjectNull) {


                viewModel.setLayoutManagerState(viewModelLayoutManagerState);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
