/*
 * Binds a MusicSectionViewModel to a section layout made of a root ConstraintLayout, a title
 * TextView, an ImageView and a RecyclerView. setViewModel, invalidateAll and changes to the view
 * model's observable item list each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock and pushes only the affected values into
 * the views. Clicks on the title and the image go through two OnClickListener callbacks into
 * _internalCallbackOnClick. An inverse listener copies the RecyclerView's layout manager state
 * back into the view model, so the next bind hands that state to the RecyclerView again.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.ViewBindingAdapter;

import dk.dr.radio.BR;
import dk.dr.radio.core.ui.BindingAdaptersKt;
import dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt;

/**
 * Implements the callback Listener interface so the two click listeners built in the constructor
 * can call back into _internalCallbackOnClick with their source id.
 */
public class FeedBrowseSectionListBindingImpl extends FeedBrowseSectionListBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings is given no included layouts and no extra id-only views to
     * collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Bit 0x1 marks a change in the item list, 0x2 a new view model and 0x4 a full rebind; the
     * all-ones start value is replaced with 0x4 by the constructor's invalidateAll before the
     * first bind, and every read or write happens inside synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private InverseBindingListener recyclerViewrecyclerStateAttrChanged = new InverseBindingListener() {
        // Runs when the RecyclerView reports a layout manager state change, once executeBindings
        // has installed this listener on a full rebind; it reads the state from the view and
        // stores it in the view model, and does nothing while no view model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.layoutManagerState
            //         is viewModel.setLayoutManagerState((android.os.Parcelable) callbackArg_0)
            android.os.Parcelable callbackArg_0 = RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            // localize variables for thread safety
            // viewModel
            dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Checking the local copy rather than mViewModel means a setViewModel on another
            // thread cannot turn it null between this check and the call below.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLayoutManagerState(callbackArg_0);
            }
    }
    };

    /**
     * mapBindings collects four views from root, read below by index: 0 is the root layout, 1 the
     * title, 2 the image and 3 the RecyclerView.
     */
    public FeedBrowseSectionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedBrowseSectionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding can watch; slot 0 holds the view
        // model's item list, registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback40 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Bit 0x4 lies inside every mask tested in executeBindings, so the first bind writes every
        // view and installs the state listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already triggers every branch that bits
                // 0x1 and 0x2 would.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; the bits are cleared only at the
            // start of executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the same id that setViewModel reports through notifyPropertyChanged. Any other id
        // returns false, so the caller knows this layout lacks that variable.
        if (BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next bind re-read all view model properties and the item list, but it does
     * not reinstall the state listener, which needs 0x4.
     */
    public void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, the item list; any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItemList((androidx.databinding.ObservableList<dk.dr.radio.ui.feedscreen.FeedItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItemList(androidx.databinding.ObservableList<dk.dr.radio.ui.feedscreen.FeedItemViewModel> ViewModelItemList, int fieldId) {
        // Only a BR._all notification marks the list dirty with 0x1 and returns true to request a
        // rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a change that arrives during the
        // bind sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.os.Parcelable javaLangObjectNullViewModelLayoutManagerState = null;
        androidx.databinding.ObservableList<dk.dr.radio.ui.feedscreen.FeedItemViewModel> viewModelItemList = null;
        java.lang.String viewModelHeader = null;
        dk.dr.radio.ui.feedscreen.music.MusicItemAdapter viewModelItemAdapter = null;
        dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel viewModel = mViewModel;
        android.os.Parcelable viewModelLayoutManagerState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSectionSelectable = false;
        int viewModelBackgroundColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowLandingPage = false;


        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for a new view model (0x2) or a full rebind (0x4); with a null view model every
            // value falls back to 0, false or null.
            if ((dirtyFlags & 0x6L) != 0) {

                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = ((viewModel != null) ? (viewModel.getBackgroundColor()) : (0));
                    // read AndroidxDatabindingViewDataBinding.safeUnbox(viewModel.sectionSelectable)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSectionSelectable = androidx.databinding.ViewDataBinding.safeUnbox((viewModel != null) ? (viewModel.isSectionSelectable()) : (false));
                    // read viewModel.layoutManagerState
                    viewModelLayoutManagerState = ((viewModel != null) ? (viewModel.getLayoutManagerState()) : (javaLangObjectNullViewModelLayoutManagerState));
                    // read AndroidxDatabindingViewDataBinding.safeUnbox(viewModel.titleVisible)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisible = androidx.databinding.ViewDataBinding.safeUnbox((viewModel != null) ? (viewModel.isTitleVisible()) : (false));
                    // read AndroidxDatabindingViewDataBinding.safeUnbox(viewModel.showLandingPage)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowLandingPage = androidx.databinding.ViewDataBinding.safeUnbox((viewModel != null) ? (viewModel.getShowLandingPage()) : (false));
                    // read viewModel.header
                    viewModelHeader = ((viewModel != null) ? (viewModel.getHeader()) : (null));
                    // read (viewModel) != (null) ? (viewModel.itemAdapter) : (null)
                    viewModelItemAdapter = ((viewModel) != (null) ? (viewModel.getItemAdapter()) : (null));
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel.itemList
                    viewModelItemList = ((viewModel != null) ? (viewModel.getItemList()) : (null));

                // Registering slot 0 with the current list moves observation to it, so changes to
                // a list that has been replaced no longer mark this binding dirty.
                updateRegistration(0, viewModelItemList);
            }
        }

        // Example: if only the item list changed, dirtyFlags is 0x1; 0x1 & 0x6 is 0, so this block
        // is skipped and the views keep their values, while 0x1 & 0x7 is nonzero, so the list is
        // pushed to the RecyclerView below.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setBackgroundResource(viewModelBackgroundColor);
            BindingAdaptersKt.setIsVisible(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelShowLandingPage);
            // The image's clickability follows sectionSelectable, and the title below uses the
            // same flag, so both become clickable or unclickable together.
            ViewBindingAdapter.setOnClick(this.mboundView2, mCallback40, androidxDatabindingViewDataBindingSafeUnboxViewModelSectionSelectable);
            this.recyclerView.setAdapter(viewModelItemAdapter);
            // The same layout manager state read from the view model is passed both here and to
            // setLinearLayoutManager on the next line.
            RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelLayoutManagerState);
            RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, 0, viewModelLayoutManagerState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelHeader);
            BindingAdaptersKt.setIsVisible(this.title, androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisible);
            ViewBindingAdapter.setOnClick(this.title, mCallback39, androidxDatabindingViewDataBindingSafeUnboxViewModelSectionSelectable);
            // setContentDescription exists from API level 4, so the header text is mirrored as the
            // title's description only on those versions.
            if (getBuildSdkInt() >= 4) {
                this.title.setContentDescription(viewModelHeader);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, so both a list change and a new view model refresh
            // the items.
            RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelItemList);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Installed only on a full rebind (0x4), so setViewModel alone does not register the
            // listener again.
            RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, (androidx.databinding.InverseBindingListener)recyclerViewrecyclerStateAttrChanged);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both source ids call onSectionInfoSelected, so a title click and an image click act the
        // same; an unknown id does nothing, and so does either click while no view model is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSectionInfoSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSectionInfoSelected();
                }
                break;
            }
        }
    }
}
