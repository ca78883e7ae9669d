/*
 * Binds the channel chooser dialog screen to its view model. The toolbar title comes from a title
 * StateFlow; the list contents, the progress indicator and the list's visibility come from an
 * items StateFlow; and the toolbar's navigation button dismisses the dialog. Each flow is
 * registered in its own observation slot, so a new emission arrives through onFieldChange, sets
 * one dirty bit and requests a rebind. executeBindings then recomputes only the sections whose
 * bits are set: the title, the items, or the one-time divider and click wiring.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both callback Listener interfaces so that the divider mapper (source id 2) and the
 * toolbar click (source id 1) arrive in the _internalCallback methods below.
 */
public class ChannelChooserDialogScreenBindingImpl extends ChannelChooserDialogScreenBinding implements dk.dr.radio.generated.callback.ItemDrawableMapper.Listener, dk.dr.radio.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final dk.dr.radio.databinding.DividerBindingAdapters.ItemDrawableMapper mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;

    public ChannelChooserDialogScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four bound views: index 0 is the root LinearLayout, 1 the toolbar, 2 the
        // RecyclerView and 3 the progress indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChannelChooserDialogScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two local field slots, 0 for the title flow and 1 for the items flow, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new dk.dr.radio.generated.callback.ItemDrawableMapper(this, 2);
        mCallback35 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x8 set, which falls inside both the 0xd and 0xe masks, so the
                // first pass computes the title, the items and the one-time wiring.
                mDirtyFlags = 0x8L;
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
        // 91: id of the "viewModel" binding variable
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of both 0xd and 0xe, so a new view model refreshes the title and
            // items and re-registers both flows, but leaves the divider and click wiring alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers come from the updateStateFlowRegistration calls in executeBindings. Any
        // other slot returns false, so no rebind is triggered.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel.ChannelItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> ViewModelTitle, int fieldId) {
        // Only fieldId 0 marks the title dirty; any other id returns false without requesting a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel.ChannelItemViewModel>> ViewModelItems, int fieldId) {
        // For example, when the items flow emits, bit 0x2 is set. Since 0x2 & 0xe != 0 but 0x2 &
        // 0xd == 0, only the list and the visibility are recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means bits set meanwhile by a flow
            // emission are kept for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelTitleGetValueTextAsTextViewModelNull = null;
        kotlinx.coroutines.flow.StateFlow<dk.dr.radio.resource.TextResource> viewModelTitle = null;
        boolean viewModelItemsGetValueJavaUtilCollectionIsEmpty = false;
        boolean viewModelItemsGetValueJavaUtilCollectionIsEmpty1 = false;
        kotlinx.coroutines.flow.StateFlow<java.util.List<dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel.ChannelItemViewModel>> viewModelItems = null;
        dk.dr.radio.resource.TextResource viewModelTitleGetValue = null;
        dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        java.util.List<dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel.ChannelItemViewModel> viewModelItemsGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers the title flow (0x1), a new view model (0x4) or a full invalidation
            // (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Ties slot 0 to the current title flow, or to nothing when the view model is
                    // null, so that later emissions reach onFieldChange with localFieldId 0.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }

                    // A null flow or a null current value leaves the toolbar title null.
                    if (viewModelTitleGetValue != null) {
                        // read viewModel.title.getValue().asText(getRoot().getContext())
                        viewModelTitleGetValueTextAsTextViewModelNull = viewModelTitleGetValue.asText(getRoot().getContext());
                    }
            }
            // Mask 0xe covers the items flow (0x2), a new view model (0x4) or a full invalidation
            // (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelItems);


                    if (viewModelItems != null) {
                        // read viewModel.items.getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }


                    // The emptiness flag stays false when the list is null, so only a non-null
                    // empty list counts as empty. An empty list shows the progress indicator and
                    // hides the list; one or more items hide the indicator and show the list.
                    if (viewModelItemsGetValue != null) {
                        // read viewModel.items.getValue().isEmpty()
                        viewModelItemsGetValueJavaUtilCollectionIsEmpty = viewModelItemsGetValue.isEmpty();
                    }
                    // read !viewModel.items.getValue().isEmpty()
                    viewModelItemsGetValueJavaUtilCollectionIsEmpty1 = !viewModelItemsGetValueJavaUtilCollectionIsEmpty;
            }
        }
        // batch finished

        if ((dirtyFlags & 0xeL) != 0) {

            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.progressBar, viewModelItemsGetValueJavaUtilCollectionIsEmpty, null, null, null, null);
            // Both the item binding and the current list are passed, so either a new list or a new
            // view model updates what the adapter shows.
            dk.dr.radio.databinding.AdapterBindingAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItemsGetValue, null, null, null, null, null, null, null);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.recyclerView, viewModelItemsGetValueJavaUtilCollectionIsEmpty1, null, null, null, null);
        }
        // Only a full invalidation (0x8) installs the divider mapper and the navigation click
        // listener.
        if ((dirtyFlags & 0x8L) != 0) {

            dk.dr.radio.databinding.DividerBindingAdapters.setItemDivider(this.recyclerView, mCallback36);
            this.toolbar.setNavigationOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.toolbar.setTitle(viewModelTitleGetValueTextAsTextViewModelNull);
        }
    }
    // callback impls
    @Override
    public final dk.dr.radio.resource.DrawableResource _internalCallbackInvoke12(int sourceId , androidx.recyclerview.widget.RecyclerView.Adapter callbackArg_0, int callbackArg_1) {
        // Ignores the adapter and position arguments, so every item gets the same PRIMARY divider.
        return dk.dr.radio.ui.component.DividerResources.INSTANCE.getPRIMARY();
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A navigation click with no view model set does nothing; otherwise the view model is
        // asked to dismiss the dialog.
        if (viewModelJavaLangObjectNull) {


            viewModel.onDismissDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
