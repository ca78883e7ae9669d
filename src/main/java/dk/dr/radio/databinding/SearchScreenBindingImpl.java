/*
 * Binds the search screen layout to a SearchViewModel in both directions. setViewModel registers
 * the view model for observation, onChangeViewModel turns its property changes into bits of
 * mDirtyFlags, and executeBindings takes and clears those bits, re-reads only the getters they
 * cover and pushes the values into the views through binding adapters. Four InverseBindingListener
 * fields carry changes the other way: motion progress, search text, selected tab and recycler
 * layout state are read from the views and written into the view model. The back button's click
 * arrives through mCallback112 and _internalCallbackOnClick, and apart from its initial value
 * mDirtyFlags is only changed inside synchronized(this).
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import dk.dr.radio.R;
import dk.dr.radio.ui.search.BindingAdapterKt;

public class SearchScreenBindingImpl extends SearchScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions get fixed slots 6, 7 and 8 of the nine-slot array that
        // mapBindings fills; slots 0 to 5 hold the views that the bindings below write to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 6);
        sViewsWithIds.put(R.id.search_divider, 7);
        sViewsWithIds.put(R.id.tab_bottom_line, 8);
    }
    /**
     * One click listener for the back button; it forwards with source id 1 to
     * _internalCallbackOnClick, which does not check the id because this is the only callback
     * created here.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback112;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener motionLayoutmotionProgressStateAttrChanged = new InverseBindingListener() {
        // Runs when the motion layout's progress changes: the progress is read from the view and
        // stored in the view model, and a change made while no view model is set is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.motionLayoutState.get()
            //         is viewModel.motionLayoutState.set((float) MotionProgressAttributeChanged)
            float motionProgressStateAttrChanged = BindingAdapterKt.getProgressStateMotionLayout(motionLayout);
            // viewModel
            dk.dr.radio.ui.search.searchresult.ResultViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setMotionLayoutState(((float) (motionProgressStateAttrChanged)));
            }
        }
    };
    /**
     * Fired by the text watcher that executeBindings installs on the full pass; it copies the
     * EditText's current string into currentSearchQuery, or does nothing while the view model is
     * null.
     */
    private androidx.databinding.InverseBindingListener searchViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.currentSearchQuery.get()
            //         is viewModel.currentSearchQuery.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchView);
            // viewModel
            dk.dr.radio.ui.search.SearchViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setCurrentSearchQuery(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the tab index reported by getTabSelected into selectedTabPosition. onChangeViewModel
     * has no case for that property, so this write alone never re-renders the tabs; the position
     * is re-read only together with searchResultCount under mask 0x45.
     */
    private androidx.databinding.InverseBindingListener tabLayouttabSelectionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedTabPosition.get()
            //         is viewModel.selectedTabPosition.set((int) TabSelectedAttributeChanged)
            int callbackArg_0 = dk.dr.radio.core.ui.BindingAdaptersKt.getTabSelected(tabLayout);
            // viewModel
            dk.dr.radio.ui.search.searchresult.ResultViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSelectedTabPosition(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Saves the RecyclerView's layout manager state into the view model; the state is pushed back
     * into the view only on passes covered by 0x41, that is after a new view model or a full
     * rebind.
     */
    private androidx.databinding.InverseBindingListener viewpagingRecyclerViewrecyclerStateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.layoutManagerState.get()
            //         is viewModel.layoutManagerState.set((android.os.Parcelable) recyclerState)
            android.os.Parcelable recyclerState = dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.getLayoutManagerState(viewpagingRecyclerView);
            // viewModel
            dk.dr.radio.ui.search.searchresult.ResultViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLayoutManagerState(((android.os.Parcelable) (recyclerState)));
            }
        }
    };
    // End of Inverse Binding Event Handlers
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a nine-element array: tagged views by their
     * tag index and the three id-only views at 6 to 8.
     */
    public SearchScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the view model once setViewModel
        // registers it.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.view.View) bindings[8]
            , (dk.dr.radio.core.ui.tab.DRTabLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Clears the binding tags that mapBindings read, so these views' tags start out empty.
        this.backBtn.setTag(null);
        this.motionLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.searchView.setTag(null);
        this.tabLayout.setTag(null);
        this.viewpagingRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback112 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass; without it no listener, decoration or value would reach
        // the views until some property changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit and every mask in executeBindings includes it, so
                // this single bit makes every read and every adapter run. Assigning instead of
                // OR-ing loses nothing, since 0x40 already covers the work of all the other bits.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting for executeBindings to take it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the id of the viewModel variable. Any other id returns false so the caller knows
        // this layout has no such variable.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.search.SearchViewModel ViewModel) {
        // Moves observation from the previous view model to this one in local slot 0, so its later
        // property notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks the view model itself as replaced; every mask below includes it, so all
            // values are re-read from the new instance.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other local id reports no change and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((dk.dr.radio.ui.search.SearchViewModel) object, fieldId);
        }
        return false;
    }
    // Maps changed view model properties to their dirty flags
    private boolean onChangeViewModel(dk.dr.radio.ui.search.SearchViewModel ViewModel, int fieldId) {
        // Field id 0 means all properties changed. The other ids set one bit each. For example, BR.currentSearchQuery
        // sets 0x2, which matches mask 0x43, so only the search text is re-read and re-applied.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.currentSearchQuery) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.searchResultCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.newTabSelectionDirection) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.searchResultItemList) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.sectionItems) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Properties without a case here, such as selectedTabPosition, layoutManagerState,
        // motionLayoutState or onDeleteItemCallback, return false; their values are refreshed only
        // when a mask that covers them fires for another reason.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being wiped at the end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.currentSearchQuery
        java.lang.String viewModelCurrentSearchQuery = null;
        // viewModel
        dk.dr.radio.ui.search.SearchViewModel viewModel = mViewModel;
        // viewModel.newTabSelectionDirection
        int viewModelNewTabSelectionDirection = 0;
        // viewModel.onDeleteItemCallback
        kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> viewModelOnDeleteItemCallback = null;
        // viewModel.layoutManagerState
        android.os.Parcelable viewModelLayoutManagerState = null;
        // viewModel.motionLayoutState
        float viewModelMotionLayoutState = 0f;
        // viewModel.sectionItems
        java.util.List<io.brivafen.mvvm.list.ItemViewModel> viewModelSectionItems = null;
        // viewModel.selectedTabPosition
        int viewModelSelectedTabPosition = 0;
        // viewModel.searchResultCount
        int[] viewModelSearchResultCount = null;
        // viewModel.searchResultItemList
        java.util.List<io.brivafen.mvvm.list.ItemViewModel> viewModelSearchResultItemList = null;

        // 0x7f is the union of all seven bits, so this block is entered whenever any work is
        // pending.
        if ((dirtyFlags & 0x7fL) != 0) {

                if ((dirtyFlags & 0x43L) != 0) {
                        // With a null view model the locals keep their defaults (null, 0, 0f), and
                        // those defaults are still pushed into the views below.
                        if (viewModel != null) {
                            // read viewModel.currentSearchQuery
                            viewModelCurrentSearchQuery = viewModel.getCurrentSearchQuery();
                        }
                }
                if ((dirtyFlags & 0x49L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.newTabSelectionDirection
                            viewModelNewTabSelectionDirection = viewModel.getNewTabSelectionDirection();
                        }
                }
                // The delete callback, layout state and motion progress have no bit of their own;
                // they are re-read only when the view model is replaced (0x1) or on a full pass
                // (0x40).
                if ((dirtyFlags & 0x41L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.onDeleteItemCallback
                            viewModelOnDeleteItemCallback = viewModel.getOnDeleteItemCallback();
                            // read viewModel.layoutManagerState
                            viewModelLayoutManagerState = viewModel.getLayoutManagerState();
                            // read viewModel.motionLayoutState
                            viewModelMotionLayoutState = viewModel.getMotionLayoutState();
                        }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.sectionItems
                            viewModelSectionItems = viewModel.getSectionItems();
                        }
                }
                // selectedTabPosition is read only together with searchResultCount: a count change
                // sets 0x4, and 0x4 & 0x45 is non-zero, so both are re-read and passed together to
                // setSearchCountOnTabs.
                if ((dirtyFlags & 0x45L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.selectedTabPosition
                            viewModelSelectedTabPosition = viewModel.getSelectedTabPosition();
                            // read viewModel.searchResultCount
                            viewModelSearchResultCount = viewModel.getSearchResultCount();
                        }
                }
                // A list change sets 0x10; 0x10 & 0x51 is non-zero while 0x10 & 0x43, 0x49, 0x41,
                // 0x61 and 0x45 are all zero, so only the paged result list is re-read and
                // re-bound.
                if ((dirtyFlags & 0x51L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.searchResultItemList
                            viewModelSearchResultItemList = viewModel.getSearchResultItemList();
                        }
                }
        }
        // The click listener, the inverse listeners and the divider decoration are attached only
        // on the full pass, so ordinary updates do not add them again; within that pass they are
        // set before the values below are applied.
        if ((dirtyFlags & 0x40L) != 0) {
            this.backBtn.setOnClickListener(mCallback112);
            dk.dr.radio.ui.search.BindingAdapterKt.setMotionlayoutState(this.motionLayout, (androidx.databinding.InverseBindingListener)motionLayoutmotionProgressStateAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchViewandroidTextAttrChanged);
            dk.dr.radio.core.ui.BindingAdaptersKt.setOnTabSelectedListener(this.tabLayout, (androidx.databinding.InverseBindingListener)tabLayouttabSelectionAttrChanged);
            dk.dr.radio.ui.search.BindingAdapterKt.setSearchRecyclerViewDividerDecorator(this.viewpagingRecyclerView, androidx.appcompat.content.res.AppCompatResources.getDrawable(viewpagingRecyclerView.getContext(), R.drawable.divider));
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.viewpagingRecyclerView, viewpagingRecyclerViewrecyclerStateAttrChanged);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            dk.dr.radio.ui.search.BindingAdapterKt.setProgressStateMotionLayout(this.motionLayout, viewModelMotionLayoutState);

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setItemTouchDeleteHelper(this.viewpagingRecyclerView, viewModelOnDeleteItemCallback);

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.viewpagingRecyclerView, viewModelLayoutManagerState);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // recyclerView shows sectionItems while viewpagingRecyclerView shows
            // searchResultItemList further down; both go through the same setRecyclerViewItems
            // adapter.
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelSectionItems);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchView, viewModelCurrentSearchQuery);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            dk.dr.radio.ui.search.BindingAdapterKt.setSearchCountOnTabs(this.tabLayout, viewModelSearchResultCount, viewModelSelectedTabPosition);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setTabLayoutSelectedDirection(this.viewpagingRecyclerView, viewModelNewTabSelectionDirection);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.viewpagingRecyclerView, viewModelSearchResultItemList);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.search.SearchViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A back click before setViewModel, or after the view model was set to null, does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.onBackToSearchRootRequested();
        }
    }
}
