/*
 * Binds a HorizontalItemViewModel to the seasons tab layout and its bottom line. setViewModel
 * stores the model and sets bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears
 * these bits, copies visibility, tab titles, selected tab and line colour into the views and
 * attaches the tab-selection listener on the full pass. That listener writes the selected tab back
 * into the view model. The model is never registered for observation, so changes inside it reach
 * the views only after setViewModel or invalidateAll is called again.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

public class SeriesHorizontalScrollItemBindingImpl extends SeriesHorizontalScrollItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view is found through its binding tag; mapBindings fills three slots:
        // 0 for the section root, 1 for the tab layout and 2 for the bottom line.
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener seasonsListtabSelectionAttrChanged = new InverseBindingListener() {
        // Copies the index from getTabSelected into selectedTabPosition; a selection made while no
        // view model is set is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedTabPosition.get()
            //         is viewModel.selectedTabPosition.set((int) TabSelectedAttributeChanged)
            int callbackArg_0 = dk.dr.radio.core.ui.BindingAdaptersKt.getTabSelected(seasonsList);
            // viewModel
            dk.dr.radio.ui.series.HorizontalItemViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSelectedTabPosition(((int) (callbackArg_0)));
            }
        }
    };
    // End of Inverse Binding Event Handlers
    private long mDirtyFlags = -1L;

    public SeriesHorizontalScrollItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeriesHorizontalScrollItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: the view model is never registered, which is why onFieldChange
        // below has no cases and always returns false.
        super(bindingComponent, root, 0
            , (dk.dr.radio.core.ui.tab.DRTabLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.seasonsList.setTag(null);
        this.tabBottomLine.setTag(null);
        this.tabSection.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-pass bit; it falls inside both masks in executeBindings, so all
                // values are applied and the listener is attached.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.series.HorizontalItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.series.HorizontalItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.tabBottomLineColor
        int viewModelTabBottomLineColor = 0;
        // viewModel
        dk.dr.radio.ui.series.HorizontalItemViewModel viewModel = mViewModel;
        // viewModel.isVisible
        boolean viewModelIsVisible = false;
        // viewModel.groupTitleList
        java.util.List<java.lang.String> viewModelGroupTitleList = null;
        // viewModel.selectedTabPosition
        int viewModelSelectedTabPosition = 0;

        // Both value masks are 0x3, so every pass reads all four properties; with a null view
        // model the defaults false, 0 and null are still applied below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {

                viewModelTabBottomLineColor = viewModel.getTabBottomLineColor();
                viewModelIsVisible = viewModel.isVisible();
                viewModelGroupTitleList = viewModel.getGroupTitleList();
                viewModelSelectedTabPosition = viewModel.getSelectedTabPosition();
            }
        }
        // Same mask as the reads above, so either bit re-applies all four values together.
        if ((dirtyFlags & 0x3L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.seasonsList, viewModelIsVisible);

            dk.dr.radio.core.ui.BindingAdaptersKt.setTabLayoutTitles(this.seasonsList, viewModelGroupTitleList);

            dk.dr.radio.core.ui.BindingAdaptersKt.setTabSelected(this.seasonsList, viewModelSelectedTabPosition);

            dk.dr.radio.core.ui.BindingAdaptersKt.setBackgroundResource(this.tabBottomLine, viewModelTabBottomLineColor);
        }
        // Only a full pass attaches the listener, so replacing the view model keeps the listener
        // already attached; its onChange reads mViewModel when it fires and therefore reaches the
        // new model.
        if ((dirtyFlags & 0x2L) != 0) {
            dk.dr.radio.core.ui.BindingAdaptersKt.setOnTabSelectedListener(this.seasonsList, (androidx.databinding.InverseBindingListener)seasonsListtabSelectionAttrChanged);
        }
    }
}
