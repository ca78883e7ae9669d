/*
 * Binds the onboarding screen's views to an OnboardingScreenViewModel. A pager and page indicator
 * show the view model's pages, two buttons and the toolbar navigation forward clicks to it, and
 * the whole screen hides once the flow is done. Changes are tracked in mDirtyFlags: one bit for
 * each observed StateFlow (0x1 to 0x10), 0x20 for a new view model and 0x40 for one-time setup.
 * setViewModel or a flow change sets bits and requests a rebind, and executeBindings later reads
 * and clears them and refreshes only the views whose masks match. Page swipes flow back into
 * currentItem through an inverse listener.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.rd.PageIndicatorView;

import dev.chrisbanes.insetter.InsetterBindingAdaptersKt;

import dk.dr.radio.R;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.ui.onboarding.OnboardingPageViewModel;
import dk.dr.radio.ui.onboarding.OnboardingScreenViewModel;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

@SuppressWarnings("unchecked")
public class OnboardingScreenBindingImpl extends OnboardingScreenBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots in the bindings array:
        // the divider at 6 and the button flow at 7, after the bound views at 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.buttons, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final MaterialToolbar mboundView2;
    /**
     * Click callbacks carry a source id that _internalCallbackOnClick switches on: mCallback10 (1)
     * is the toolbar navigation, mCallback11 (2) is the primary button and mCallback12 (3) is the
     * secondary button.
     */
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback10;
    // Writes the pager's current page back into viewModel.currentItem
    private InverseBindingListener pagercurrentItemAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the page the pager now shows; the value is dropped if there is no view model
            // or no currentItem flow.
            int currentItem2 = ViewPagerBindingAdapterKt.getCurrentItem2(pager);
            // localize variables for thread safety
            OnboardingScreenViewModel viewModel = mViewModel;

            if (viewModel != null) {
                MutableStateFlow<Integer> viewModelCurrentItem = viewModel.getCurrentItem();

                if (viewModelCurrentItem != null) {
                    // Setting the flow marks slot 4 dirty through onChangeViewModelCurrentItem, so
                    // the next executeBindings passes the same index back into setAdapter.
                    viewModelCurrentItem.setValue(currentItem2);
                }
            }
        }
    };


    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the first
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public OnboardingScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout into an array of 8 view slots, using sViewsWithIds to place
        // the views that have no bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OnboardingScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observed fields, matching the flow slots 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (Flow) bindings[7]
            , (MaterialDivider) bindings[6]
            , (PageIndicatorView) bindings[3]
            , (ViewPager2) bindings[1]
            , (Button) bindings[4]
            , (Button) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (MaterialToolbar) bindings[2];
        this.mboundView2.setTag(null);
        this.pageIndicator.setTag(null);
        this.pager.setTag(null);
        this.primaryAction.setTag(null);
        this.secondaryAction.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 2);
        mCallback12 = new OnClickListener(this, 3);
        mCallback10 = new OnClickListener(this, 1);
        // Schedules the first full bind, including the one-time 0x40 setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in; 0x40 alone still reaches every
                // branch of executeBindings, because each mask includes it.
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
        // 91 is the variable id that setVariable routes to setViewModel; any other id returns
        // false.
        if (91 == variableId) {
            setViewModel((OnboardingScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OnboardingScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every per-flow mask (0x61, 0x62, 0x64, 0x68, 0x78), so a new
            // view model makes the next bind re-read and re-register all five flows.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateStateFlowRegistration, and a flow's
        // emission arrives as BR._all.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsFlowDone((StateFlow<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondaryButtonVisible((StateFlow<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPrimaryButtonText((StateFlow<TextResource>) object, fieldId);
            case 3 :
                return onChangeViewModelItems((StateFlow<List<OnboardingPageViewModel>>) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentItem((MutableStateFlow<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsFlowDone(StateFlow<Boolean> ViewModelIsFlowDone, int fieldId) {
        // Only whole-value notifications count; returning true tells the base class to schedule a
        // rebind.
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryButtonVisible(StateFlow<Boolean> ViewModelSecondaryButtonVisible, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryButtonText(StateFlow<TextResource> ViewModelPrimaryButtonText, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(StateFlow<List<OnboardingPageViewModel>> ViewModelItems, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentItem(MutableStateFlow<Integer> ViewModelCurrentItem, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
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
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence viewModelPrimaryButtonTextAsText = null;
        StateFlow<Boolean> viewModelIsFlowDone = null;
        StateFlow<List<OnboardingPageViewModel>> viewModelItems = null;
        TextResource viewModelPrimaryButtonTextGetValue = null;
        int viewModelItemsSize = 0;
        boolean viewModelSecondaryButtonVisibleGetValue = false;
        OnboardingScreenViewModel viewModel = mViewModel;
        Integer viewModelCurrentItemGetValue = null;
        ItemBinding viewModelItemBinding = null;
        StateFlow<Boolean> viewModelSecondaryButtonVisible = null;
        boolean viewModelIsFlowDoneGetValueNot = false;
        MutableStateFlow<Integer> viewModelCurrentItem = null;
        StateFlow<TextResource> viewModelPrimaryButtonText = null;
        List<OnboardingPageViewModel> viewModelItemsGetValue = null;

        // Example: an items emission sets 0x8. That matches 0x78 and 0x68 but not 0x61, 0x62 or
        // 0x64, so only the pager and the indicator are refreshed.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFlowDone
                        viewModelIsFlowDone = viewModel.isFlowDone();
                    }
                    // Passing a null flow here drops any earlier registration in slot 0, so a
                    // cleared view model stops feeding updates.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelIsFlowDone);


                    // read !viewModel.isFlowDone.getValue()
                    viewModelIsFlowDoneGetValueNot = !ViewDataBinding.safeUnbox(viewModelIsFlowDone != null ? viewModelIsFlowDone.getValue() : null);
                }
            if ((dirtyFlags & 0x78L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                        // read viewModel.currentItem
                        viewModelCurrentItem = viewModel.getCurrentItem();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelItems);
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelCurrentItem);


                    if (viewModelItems != null) {
                        // read viewModel.items.getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }
                    if (viewModelCurrentItem != null) {
                        // read viewModel.currentItem.getValue()
                        viewModelCurrentItemGetValue = viewModelCurrentItem.getValue();
                    }


                    // The size is only computed under mask 0x68; when only currentItem changed it
                    // stays 0, but the branch that applies it is skipped too.
                    if ((dirtyFlags & 0x68L) != 0 && viewModelItemsGetValue != null) {
                        // read viewModel.items.getValue().size()
                        viewModelItemsSize = viewModelItemsGetValue.size();
                    }
                }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondaryButtonVisible
                        viewModelSecondaryButtonVisible = viewModel.getSecondaryButtonVisible();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSecondaryButtonVisible);


                    // read viewModel.secondaryButtonVisible.getValue()
                    viewModelSecondaryButtonVisibleGetValue = ViewDataBinding.safeUnbox(viewModelSecondaryButtonVisible != null ? viewModelSecondaryButtonVisible.getValue() : null);
                }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.primaryButtonText
                        viewModelPrimaryButtonText = viewModel.getPrimaryButtonText();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelPrimaryButtonText);


                    if (viewModelPrimaryButtonText != null) {
                        // read viewModel.primaryButtonText.getValue()
                        viewModelPrimaryButtonTextGetValue = viewModelPrimaryButtonText.getValue();
                    }

                // asText resolves the text resource against the root view's context; a null value
                // leaves the button text null.
                if (viewModelPrimaryButtonTextGetValue != null) {
                    // read viewModel.primaryButtonText.getValue().asText(context)
                    viewModelPrimaryButtonTextAsText = viewModelPrimaryButtonTextGetValue.asText(getRoot().getContext());
                }
            }
        }
        // One-time setup: insets, listeners and the indicator's link to the pager are attached
        // once, not on each data change.
        if ((dirtyFlags & 0x40L) != 0) {

            InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.mboundView0, false, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false);
            this.mboundView2.setNavigationOnClickListener(mCallback10);
            InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.mboundView2, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false);
            // Links the indicator to the pager so it follows swipes; its page count is set
            // separately from the items size.
            PageIndicatorViewBindingAdapterKt.setViewPager2(this.pageIndicator, this.pager);
            // Registers the inverse listener, so pager swipes write back into
            // viewModel.currentItem.
            ViewPagerBindingAdapterKt.setCurrentItemListener(this.pager, null, pagercurrentItemAttrChanged);
            ViewBindingAdapterKt.setOnClickListener(this.primaryAction, null, null, null, mCallback11);
            ViewBindingAdapterKt.setOnClickListener(this.secondaryAction, null, null, null, mCallback12);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The root is shown while isFlowDone is false and is hidden with a transition once it
            // turns true.
            VisibilityBindingAdapters.setVisibleTransitions(this.mboundView0, viewModelIsFlowDoneGetValueNot, null, null, null, null);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.pageIndicator.setCount(viewModelItemsSize);
        }
        if ((dirtyFlags & 0x78L) != 0) {

            // Rebinds the pager with the item binding, the page list and the current index; a
            // currentItem change on its own reaches this call through 0x10.
            ViewPagerBindingAdapterKt.setAdapter(this.pager, viewModelItemBinding, viewModelItemsGetValue, null, null, null, null, viewModelCurrentItemGetValue, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.primaryAction, viewModelPrimaryButtonTextAsText);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            VisibilityBindingAdapters.setVisibleTransitions(this.secondaryAction, viewModelSecondaryButtonVisibleGetValue, null, null, null, null);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Toolbar navigation (id 1) and the secondary button (id 3) both end in
            // onSecondaryClick.
            case 1: {
                // localize variables for thread safety
                OnboardingScreenViewModel viewModel = mViewModel;

                if (viewModel != null) {


                    viewModel.onSecondaryClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                OnboardingScreenViewModel viewModel = mViewModel;

                if (viewModel != null) {


                    viewModel.onPrimaryClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                OnboardingScreenViewModel viewModel = mViewModel;

                if (viewModel != null) {


                    viewModel.onSecondaryClick();
                }
                break;
            }
        }
    }
}
