/*
 * Concrete binding for the hero row. It feeds a HeroSectionViewModel's items and adapter into a
 * ViewPager2 and mirrors the hero count and position into an included pager indicator. It also
 * sets the container background and an accessibility heading view. Changes arrive as bits in
 * mDirtyFlags: 0x1 count, 0x2 indicator, 0x4 position, 0x8 items, 0x10 new model, 0x20 full
 * invalidate. executeBindings clears these bits and uses them to pick updates. The page flows both
 * ways: binding sets the pager from heroPosition, and swipes write back into heroPosition. A click
 * on the heading view calls onSectionInfoSelected.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.BindingAdaptersKt;
import dk.dr.radio.ui.feedscreen.podcast.HeroSectionViewModel;

public class PodcastBrowseSectionHeroItemBindingImpl extends PodcastBrowseSectionHeroItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four views are mapped. Index 0 is the root container, 1 the heading view, 2 the
        // ViewPager2 and 3 the included pager indicator. With sViewsWithIds null, no view is found
        // by id alone.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"horizontal_pager_indicator"},
            new int[] {3},
            new int[] {R.layout.horizontal_pager_indicator});
        sViewsWithIds = null;
    }
    // listeners
    private final android.view.View.OnClickListener mCallback101;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener viewpagerviewpagerPageSelectedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs through the listener attached by setViewPager2TwoWayBinding. It writes the pager's
        // current page into heroPosition, and skips the write if the view model or that field is
        // null. Setting the field fires slot 2, so a later pass pushes the same page back to the
        // pager and the indicator.
        @Override
        public void onChange() {
            // Inverse of viewModel.heroPosition.get()
            //         is viewModel.heroPosition.set((java.lang.Integer) retrieved)
            int retrievedViewpagerViewModelHeroPositionInt = BindingAdaptersKt.getViewPager2Page(viewpager);

            // read viewModel
            HeroSectionViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.heroPosition
                androidx.databinding.ObservableField<java.lang.Integer> viewModelHeroPosition = viewModel.getHeroPosition();
                // read viewModel.heroPosition != null
                boolean viewModelHeroPositionJavaLangObjectNull = (viewModelHeroPosition) != (null);
                if (viewModelHeroPositionJavaLangObjectNull) {
                    viewModelHeroPosition.set(retrievedViewpagerViewModelHeroPositionInt);
                }
            }
        }
    };

    /**
     * All bits stay set until the constructor's invalidateAll narrows the value to 0x20.
     */
    private long mDirtyFlags = -1L;
    public PodcastBrowseSectionHeroItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PodcastBrowseSectionHeroItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 gives these observer slots: 0 hero count, 1 pager indicator, 2
        // hero position, 3 items list.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (dk.dr.radio.databinding.HorizontalPagerIndicatorBinding) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.accessibilityHeadingDummy.setTag(null);
        this.heroContainer.setTag(null);
        setContainedBinding(pagerIndicator);
        this.viewpager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback101 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask in executeBindings, so a full pass rebuilds all
                // views and re-attaches the click and page listeners.
                mDirtyFlags = 0x20L;
        }
        pagerIndicator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included indicator's work counts as pending, because executeBindings runs it at the
        // end of the same pass.
        if (pagerIndicator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the variable id that setViewModel also notifies. Any other id returns false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.feedscreen.podcast.HeroSectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.podcast.HeroSectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of masks 0x31, 0x34, 0x38 and 0x30. A new model therefore re-reads
            // every property and re-registers all three observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pagerIndicator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot. Each handler sets its bit only for BR._all and returns true
        // so the base class schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeroItemCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangePagerIndicator((dk.dr.radio.databinding.HorizontalPagerIndicatorBinding) object, fieldId);
            case 2 :
                return onChangeViewModelHeroPosition((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<dk.dr.radio.ui.shared.BrowseItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeroItemCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelHeroItemCount, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    // Apart from the outer check, bit 0x1 falls only in mask 0x31. A count change
                    // therefore refreshes just the indicator's count and visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePagerIndicator(dk.dr.radio.databinding.HorizontalPagerIndicatorBinding PagerIndicator, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    // Bit 0x2 is in no inner mask, so an indicator change only leads to
                    // executeBindingsOn(pagerIndicator).
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeroPosition(androidx.databinding.ObservableField<java.lang.Integer> ViewModelHeroPosition, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    // Bit 0x4 reaches mask 0x34, which re-applies the position to the indicator
                    // and the pager.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<dk.dr.radio.ui.shared.BrowseItemViewModel> ViewModelItems, int fieldId) {
        if (fieldId == dk.dr.radio.BR._all) {
            synchronized(this) {
                    // Bit 0x8 reaches mask 0x38, which re-sends the item list to the pager.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset under the lock, so changes made during the pass set new bits for a later
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHeroPositionInt = 0;
        boolean viewModelAccessibilityEnabled = false;
        java.lang.Integer viewModelHeroItemCountGet0 = null;
        boolean ViewModelHeroItemCountGreaterThan0 = false;
        int viewModelHeroItemCountGetJavaLangOverride = 0;
        java.lang.Integer viewModelHeroPositionGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelHeroPosition = null;
        dk.dr.radio.repository.podcast.BrowseSectionItem viewModelItem = null;
        java.lang.String viewModelItemTitle = null;
        dk.dr.radio.ui.feedscreen.podcast.HeroItemAdapter viewModelHeroAdapter = null;
        androidx.databinding.ObservableList<dk.dr.radio.ui.shared.BrowseItemViewModel> viewModelItems = null;
        dk.dr.radio.ui.feedscreen.podcast.HeroSectionViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelHeroItemCount = null;
        int viewModelBackgroundColor = 0;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.heroItemCount
                        viewModelHeroItemCount = viewModel.getHeroItemCount();
                    }
                // Moves the slot 0 observer to the current count field, or drops it when there is
                // no field.
                updateRegistration(0, viewModelHeroItemCount);


                // safeUnbox turns a null count into 0. Example: a count of 5 gives an indicator
                // count of 5 and a visible indicator. A null field or null value gives 0 and hides
                // the indicator.
                if (viewModelHeroItemCount != null) {
                    // read viewModel.heroItemCount.get()
                    viewModelHeroItemCountGet0 = viewModelHeroItemCount.get();
                }


                // read ViewModel.heroItemCount.get() > 0
                ViewModelHeroItemCountGreaterThan0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeroItemCountGet0)) > (0);
                // read ViewModel.heroItemCount.get()
                viewModelHeroItemCountGetJavaLangOverride = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeroItemCountGet0);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.heroPosition
                        viewModelHeroPosition = viewModel.getHeroPosition();
                    }
                // The slot 2 observer follows the current heroPosition field. A null position
                // unboxes to page 0.
                updateRegistration(2, viewModelHeroPosition);


                if (viewModelHeroPosition != null) {
                    // read viewModel.heroPosition.get()
                    viewModelHeroPositionGet = viewModelHeroPosition.get();
                }


                // read ViewModel.heroPosition.get()
                viewModelHeroPositionInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeroPositionGet);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                updateRegistration(3, viewModelItems);
            }
            // Mask 0x30 covers only a new model or a full invalidate, so these properties are read
            // once per model and not observed. A null item leaves the title, and with it the
            // content description, null.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.item
                        viewModelItem = viewModel.getItem();
                        // read viewModel.accessibilityEnabled
                        viewModelAccessibilityEnabled = viewModel.isAccessibilityEnabled();
                        // read viewModel.heroAdapter
                        viewModelHeroAdapter = viewModel.getHeroAdapter();
                        // read viewModel.getBackgroundColor()
                        viewModelBackgroundColor = viewModel.getBackgroundColor();
                    }


                if (viewModelItem != null) {
                    // read viewModel.item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // setContentDescription is called only when the build SDK level is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.accessibilityHeadingDummy.setContentDescription(viewModelItemTitle);
            }
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.accessibilityHeadingDummy, viewModelAccessibilityEnabled);
            dk.dr.radio.core.ui.BindingAdaptersKt.setBackgroundResource(this.heroContainer, viewModelBackgroundColor);
            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setViewPagerAdapter(this.viewpager, viewModelHeroAdapter);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            this.accessibilityHeadingDummy.setOnClickListener(mCallback101);
            // This page listener is what feeds user swipes back through the inverse listener
            // above.
            dk.dr.radio.core.ui.BindingAdaptersKt.setViewPager2TwoWayBinding(this.viewpager, (androidx.databinding.InverseBindingListener)viewpagerviewpagerPageSelectedAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.pagerIndicator.setCount(viewModelHeroItemCountGetJavaLangOverride);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.pagerIndicator.getRoot(), ViewModelHeroItemCountGreaterThan0);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.pagerIndicator.setPos(viewModelHeroPositionInt);
            // The indicator and the pager receive the same unboxed position, so they stay in step
            // after each heroPosition change.
            dk.dr.radio.core.ui.BindingAdaptersKt.setViewPager2Page(this.viewpager, viewModelHeroPositionInt, false);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            dk.dr.radio.ui.feedscreen.podcast.BindingAdapterKt.setItems(this.viewpager, viewModelItems);
        }
        // Runs the included indicator's pending bindings, including the count and position set
        // above, within this pass.
        executeBindingsOn(pagerIndicator);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        HeroSectionViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId is not checked because this binding creates only one callback, id 1. With no
        // view model, the click is ignored.
        if (viewModelJavaLangObjectNull) {



            viewModel.onSectionInfoSelected();
        }
    }

}
