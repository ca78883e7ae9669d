/*
 * Keeps the search screen's MotionLayout, search field and result list in two-way sync with a
 * Search2ViewModel. Five view-model StateFlows are observed in slots 0 to 4: input,
 * overScrolledFirst, items, currentState and overScrolledLast. When one of them emits,
 * onFieldChange sets its dirty bit, and executeBindings re-reads that flow and pushes its value to
 * the views. The inverse listeners work the other way, copying the field text, the MotionLayout
 * state and the list's scroll ability back into those flows. One-time setup runs only on the
 * invalidate-all bit; click and row-color callbacks read mViewModel at call time.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class Search2ScreenBindingImpl extends Search2ScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.ItemColorMapper.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag go to slots 4 to 8. Slots 0 to 3 hold the root,
     * navigation, search field and list.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 4);
        sViewsWithIds.put(R.id.guideline_end, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.input, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout mboundView0;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final dk.dr.radio.databinding.BackgroundBindingAdapters.ItemColorMapper mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener itemscanScrollDownVerticallyAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // items.canScrollDownVertically()
            boolean itemsCanScrollDownVertically = dk.dr.radio.databinding.ScrollBindingAdapters.canScrollDownVertically(items);
            // viewModel
            dk.dr.radio.ui.search2.Search2ViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // read viewModel.getOverScrolledLast()
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelOverScrolledLast = viewModel.getOverScrolledLast();
                if (viewModelOverScrolledLast != null) {
                    // overScrolledLast is the inverse of canScrollDownVertically
                    viewModelOverScrolledLast.setValue(!itemsCanScrollDownVertically);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener itemscanScrollUpVerticallyAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // items.canScrollUpVertically()
            boolean itemsCanScrollUpVertically = dk.dr.radio.databinding.ScrollBindingAdapters.canScrollUpVertically(items);
            // viewModel
            dk.dr.radio.ui.search2.Search2ViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // read viewModel.getOverScrolledFirst()
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelOverScrolledFirst = viewModel.getOverScrolledFirst();
                if (viewModelOverScrolledFirst != null) {
                    // overScrolledFirst is the inverse of canScrollUpVertically
                    viewModelOverScrolledFirst.setValue(!itemsCanScrollUpVertically);
                }
            }
        }
    };
    /**
     * Copies the MotionLayout's current state id into the view model's currentState flow; it is
     * registered with setCurrentState during the one-time setup.
     */
    private androidx.databinding.InverseBindingListener mboundView0currentStateAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView0.getCurrentState()
            int mboundView0CurrentState = mboundView0.getCurrentState();
            // viewModel
            dk.dr.radio.ui.search2.Search2ViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // read viewModel.getCurrentState()
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelCurrentState = viewModel.getCurrentState();
                if (viewModelCurrentState != null) {
                    viewModelCurrentState.setValue(mboundView0CurrentState);
                }
            }
        }
    };
    /**
     * Reverse half of the search text binding: getTextString reads the field as a String and
     * stores it in the input flow.
     */
    private androidx.databinding.InverseBindingListener searchInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // searchInput.getText()
            java.lang.String searchInputAndroidTextGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
            // viewModel
            dk.dr.radio.ui.search2.Search2ViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // read viewModel.getInput()
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.CharSequence> viewModelInput = viewModel.getInput();
                if (viewModelInput != null) {
                    viewModelInput.setValue(searchInputAndroidTextGetText);
                }
            }
        }
    };

    // long used to indicate dirty flags
    private long mDirtyFlags = -1L;

    public Search2ScreenBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: four tagged views plus the five id-only views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Search2ScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per observed StateFlow; their indexes are the localFieldId values
        // switched on in onFieldChange.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            );
        this.items.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigation.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mCallback40 = new dk.dr.radio.generated.callback.ItemColorMapper(this, 3);
        mCallback38 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is the invalidate-all bit. Every section mask in executeBindings contains it
            // (0x61, 0x70, 0x62, 0x64, 0x68, 0x40), so the first pass binds everything.
            mDirtyFlags = 0x40L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.search2.Search2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.search2.Search2ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every flow section mask, so a new view model re-reads and re-registers
            // all five flows. It is not in 0x40, so the one-time listener and adapter setup is not
            // repeated.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the slot numbers passed to updateStateFlowRegistration. Returning
        // true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInput((kotlinx.coroutines.flow.MutableStateFlow<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelOverScrolledFirst((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>>) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentState((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelOverScrolledLast((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInput(kotlinx.coroutines.flow.MutableStateFlow<java.lang.CharSequence> ViewModelInput, int fieldId) {
        // Only fieldId 0, a change of the flow's value, marks the input bit; any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOverScrolledFirst(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelOverScrolledFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentState(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewModelCurrentState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOverScrolledLast(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelOverScrolledLast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so emissions during this pass set fresh bits and
            // trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.search2.Search2ViewModel viewModel = mViewModel;
        java.lang.CharSequence viewModelInputValue = null;
        kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.core.ui.BaseItemViewModel>> viewModelItems = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.CharSequence> viewModelInput = null;
        boolean viewModelItemsValueSizeInt1 = false;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<dk.dr.radio.core.ui.BaseItemViewModel> viewModelDiffConfig = null;
        java.lang.Boolean viewModelOverScrolledLastValue = null;
        java.lang.Boolean viewModelOverScrolledFirstValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelOverScrolledLast = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelOverScrolledFirst = null;
        java.lang.Integer viewModelCurrentStateValue = null;
        java.util.List<dk.dr.radio.core.ui.BaseItemViewModel> viewModelItemsValue = null;
        int viewModelItemsOverScrollMode = 0;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelCurrentState = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        boolean viewModelOverScrolledLastInverse = false;
        boolean viewModelOverScrolledFirstInverse = false;

        // 0x7f covers bits 0 through 6, so this block runs whenever any flow, the view model or
        // invalidate-all is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.input
                        viewModelInput = viewModel.getInput();
                    }
                    // Re-points slot 0 at the flow just read, so its later emissions arrive as
                    // onFieldChange case 0. This runs even when the view model is null.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelInput);


                if (viewModelInput != null) {
                    // read viewModel.input.value
                    viewModelInputValue = viewModelInput.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.overScrolledLast
                        viewModelOverScrolledLast = viewModel.getOverScrolledLast();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelOverScrolledLast);


                if (viewModelOverScrolledLast != null) {
                    // read viewModel.overScrolledLast.value
                    viewModelOverScrolledLastValue = viewModelOverScrolledLast.getValue();
                }


                    // read !(viewModel.overScrolledLast.value)
                    viewModelOverScrolledLastInverse = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModelOverScrolledLastValue));
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.overScrolledFirst
                        viewModelOverScrolledFirst = viewModel.getOverScrolledFirst();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelOverScrolledFirst);


                if (viewModelOverScrolledFirst != null) {
                    // read viewModel.overScrolledFirst.value
                    viewModelOverScrolledFirstValue = viewModelOverScrolledFirst.getValue();
                }


                    // read !(viewModel.overScrolledFirst.value)
                    viewModelOverScrolledFirstInverse = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModelOverScrolledFirstValue));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                        // read viewModel.diffConfig
                        viewModelDiffConfig = viewModel.getDiffConfig();
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.items.value
                    viewModelItemsValue = viewModelItems.getValue();
                }


                if (viewModelItemsValue != null) {
                    // read viewModel.items.value.size > 1
                    viewModelItemsValueSizeInt1 = (viewModelItemsValue.size()) > (1);
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelItemsValueSizeInt1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.items.value.size > 1 ? 1 : 2
                    viewModelItemsOverScrollMode = ((viewModelItemsValueSizeInt1) ? (1) : (2));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentState
                        viewModelCurrentState = viewModel.getCurrentState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelCurrentState);


                if (viewModelCurrentState != null) {
                    // read viewModel.currentState.value
                    viewModelCurrentStateValue = viewModelCurrentState.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Forward half of the overScrolledLast binding; the reverse half is
            // itemscanScrollDownVerticallyAttrChanged.
            dk.dr.radio.databinding.ScrollBindingAdapters.canScrollDownVertically(this.items, viewModelOverScrolledLastInverse);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            dk.dr.radio.databinding.ScrollBindingAdapters.canScrollUpVertically(this.items, viewModelOverScrolledFirstInverse);
        }
        // Runs only on invalidate-all. Listeners are wired once and reach the current view model
        // through mViewModel when they fire, so swapping the view model needs no rewiring.
        if ((dirtyFlags & 0x40L) != 0) {

            dk.dr.radio.databinding.RecyclerViewBindingAdapterKt.setChangeAnimationEnabled(this.items, false);
            dk.dr.radio.databinding.BackgroundBindingAdapters.setItemBackgroundColor(this.items, mCallback40);
            dk.dr.radio.databinding.ScrollBindingAdapters.setOnCanScrollListeners(this.items, null
                , null
                , null
                , null
                , null
                , (androidx.databinding.InverseBindingListener) itemscanScrollUpVerticallyAttrChanged
                , null
                , (androidx.databinding.InverseBindingListener) itemscanScrollDownVerticallyAttrChanged);
            dk.dr.radio.databinding.MotionLayoutBindingAdapter.setCurrentState(this.mboundView0, (androidx.databinding.InverseBindingListener) mboundView0currentStateAttrChanged);
            // Only the third boolean argument is true; all the others are false.
            dev.chrisbanes.insetter.InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.mboundView0, (boolean) false, (boolean) false, (boolean) true, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false, (boolean) false);
            java.lang.String navigationTooltip = null;
            java.lang.String searchInputHint = null;

            // read navigation.getResources().getString(R.string.accessibility__search__clear)
            navigationTooltip = this.navigation.getResources().getString(R.string.accessibility__search__clear);
            // read searchInput.getResources().getString(R.string.search_hint)
            searchInputHint = searchInput.getResources().getString(R.string.search_hint);

            // The tooltip and hint come from string resources, so they are resolved once here,
            // during the one-time setup.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setTooltipCompat(this.navigation, navigationTooltip);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.navigation, null, null, null, (android.view.View.OnClickListener) mCallback38);
            searchInput.setHint(searchInputHint);
            // The field's click is set directly, while the navigation click goes through the
            // project's setOnClickListener adapter.
            this.searchInput.setOnClickListener(this.mCallback39);
            // Only the inverse listener is installed, so every text change writes the field's text
            // back into the input flow.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Guards setOverScrollMode by the build SDK level reported by getBuildSdkInt.
            if (getBuildSdkInt() >= 9) {

                this.items.setOverScrollMode(viewModelItemsOverScrollMode);
            }
            // Hands the item binding, the current list and the view model's diff callback to the
            // adapter; toAsyncDifferConfig wraps the diff callback.
            dk.dr.radio.databinding.AdapterBindingAdapters.setAdapter(this.items, viewModelItemBinding, viewModelItemsValue, null, null, null, null, dk.dr.radio.databinding.AdapterBindingAdapters.toAsyncDifferConfig(viewModelDiffConfig), null, null);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The value may be null when there is no view model or flow; the adapter receives it
            // unchanged.
            dk.dr.radio.databinding.MotionLayoutBindingAdapter.setCurrentState(this.mboundView0, viewModelCurrentStateValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Forward half of the text binding; its reverse is searchInputandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelInputValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.search2.Search2ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onNavigationClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                dk.dr.radio.ui.search2.Search2ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSearchSelected();
                }
                break;
            }
        }
    }
    /**
     * Row color lookup for the list background adapter. It returns null when there is no view
     * model or no row mapper; otherwise it returns the mapper's color for the given position.
     */
    public final dk.dr.radio.resource.ColorResource _internalCallbackInvoke12(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter adapter, int position) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.search2.Search2ViewModel viewModel = mViewModel;
        // viewModel.getRowBackgroundMapper() != null
        java.lang.Boolean viewModelRowBackgroundMapperJavaLangObjectGetNull = false;
        // viewModel.getRowBackgroundMapper()
        kotlin.jvm.functions.Function1<java.lang.Integer, dk.dr.radio.resource.ColorResource> viewModelRowBackgroundMapper = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getRowBackgroundMapper().invoke(position)
        dk.dr.radio.resource.ColorResource viewModelRowBackgroundMapperInvokePosition = null;



        // Both null checks are needed: the view model and its mapper can each be absent, and
        // either case ends with a null result.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // read viewModel.getRowBackgroundMapper()
            viewModelRowBackgroundMapper = viewModel.getRowBackgroundMapper();
            // read viewModel.getRowBackgroundMapper() != null
            viewModelRowBackgroundMapperJavaLangObjectGetNull = (viewModelRowBackgroundMapper) != (null);
        }
        if (viewModelRowBackgroundMapperJavaLangObjectGetNull) {



            // read viewModel.getRowBackgroundMapper().invoke(position)
            viewModelRowBackgroundMapperInvokePosition = viewModelRowBackgroundMapper.invoke(position);
        }
        return viewModelRowBackgroundMapperInvokePosition;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.input
        flag 1 (0x2L): viewModel.overScrolledFirst
        flag 2 (0x4L): viewModel.items
        flag 3 (0x8L): viewModel.currentState
        flag 4 (0x10L): viewModel.overScrolledLast
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
