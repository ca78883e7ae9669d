/*
 * Binds a channel screen to a ChannelViewModel: a back button, a recycler view with divider
 * decoration, a channel icon, a divider background and an included full-screen error layout. Each
 * change is a bit in mDirtyFlags. setViewModel and onChangeViewModel set the bits under the
 * object's lock and ask for a rebind. executeBindings then takes and clears the bits, reads only
 * the view-model properties whose bits are set and writes them into the views. The included error
 * binding gets the same invalidation and lifecycle owner, and runs in the same pass.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class ChannelScreenBindingImpl extends ChannelScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 6 to match the 6 slots passed to mapBindings; the included full_screen_error
        // layout sits under the root at index 0 and lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"full_screen_error"},
            new int[] {5},
            new int[] { R.layout.full_screen_error});
        // No view here is found by id alone; every view comes from a tagged binding slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final dk.dr.radio.databinding.FullScreenErrorBinding fullScreenErrorBinding;
    @Nullable
    private final android.view.View.OnClickListener backClickListener;

    public ChannelScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 6-entry array whose indexes are the
        // slots the private constructor casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChannelScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, because only the view model is observed (local field id 0).
        // Slots 2, 4, 1 and 3 become backBtn, channelIcon, divider and recyclerView.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[2]
            , (ImageView) bindings[4]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The tags were only needed by mapBindings to find these views, so they are cleared once
        // the views are held in fields.
        this.backBtn.setTag(null);
        this.channelIcon.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fullScreenErrorBinding = (dk.dr.radio.databinding.FullScreenErrorBinding) bindings[5];
        // Registers the included binding as a child of this one so it is rebound along with it.
        setContainedBinding(this.fullScreenErrorBinding);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x40, so the first executeBindings also attaches the click listener and divider
        // decoration and reads every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        fullScreenErrorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or the included error binding
        // still has bindings to run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fullScreenErrorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than viewModel, so callers can tell the variable
        // is not part of this layout.
        boolean variableSet = true;
        // viewModel
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.search.channel.ChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.search.channel.ChannelViewModel ViewModel) {
        // Moves the change listener from the previous view model to the new one, or drops it on
        // null, so later property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so replacing the view model rereads every
            // property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fullScreenErrorBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the view model, is the only observed field; any other id returns false
        // and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((dk.dr.radio.ui.search.channel.ChannelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(dk.dr.radio.ui.search.channel.ChannelViewModel ViewModel, int fieldId) {
        // A fieldId of 0 is an all-properties notification and sets 0x1. Each named property sets
        // its own bit, and true requests a rebind. For example, a bgColor change sets 0x2, which
        // only mask 0x43 matches, so only the divider background is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.bgColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.dataLoaded) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.items) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.viewModelDidFailOnDataFetch) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.channelLogo) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. Changes that arrive while binding runs
        // then set fresh bits for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what gets bound for each dirty property when viewModel is null.
        boolean viewModelIsDataLoaded = false;
        dk.dr.radio.ui.search.channel.ChannelViewModel viewModel = mViewModel;
        int bgColor = 0;
        boolean viewModelDidFailOnDataFetch = false;
        java.lang.Integer viewModelChannelLogo = null;
        int channelLogo = 0;
        dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel fullScreenErrorViewModel = null;
        java.util.List items = null;

        // 0x7f covers all seven flags; nothing is read when no bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isDataLoaded
                        viewModelIsDataLoaded = viewModel.isDataLoaded();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.viewModelDidFailOnDataFetch
                        viewModelDidFailOnDataFetch = viewModel.getViewModelDidFailOnDataFetch();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.channelLogo
                        viewModelChannelLogo = viewModel.getChannelLogo();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.channelLogo)
                    channelLogo = androidx.databinding.ViewDataBinding.safeUnbox(viewModelChannelLogo);
            }
            if ((dirtyFlags & 0x41L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.fullScreenErrorViewModel
                        fullScreenErrorViewModel = viewModel.getFullScreenErrorViewModel();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.items
                        items = viewModel.getItems();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bgColor
                        bgColor = viewModel.getBgColor();
                    }
            }
        }
        // Bit 0x40 comes only from invalidateAll, so the click listener and divider drawable are
        // set once per full invalidation and not on each property change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.backBtn.setOnClickListener(backClickListener);
            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewDividerDecorator(this.recyclerView, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.recyclerView.getContext(), R.drawable.divider));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setBackgroundResource(this.channelIcon, channelLogo);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, androidx.databinding.adapters.Converters.convertColorToDrawable(bgColor));
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // Sets the child's view model first so the executeBindingsOn call at the end of this
            // pass binds it with the new value.
            this.fullScreenErrorBinding.setViewModel(fullScreenErrorViewModel);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The error layout's root visibility follows the view model's data-fetch failure flag.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.fullScreenErrorBinding.getRoot(), viewModelDidFailOnDataFetch);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Passes isDataLoaded to isReadyToShow for the recycler view.
            dk.dr.radio.core.ui.BindingAdaptersKt.isReadyToShow(this.recyclerView, viewModelIsDataLoaded);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, items);
        }
        // Runs the included error binding's pending work in the same pass, after its view model
        // was updated above.
        executeBindingsOn(fullScreenErrorBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only one listener exists (id 1), so sourceId is not checked; the click is dropped when
        // no view model is set, otherwise onNavigateBack is called.
        dk.dr.radio.ui.search.channel.ChannelViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onNavigateBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.bgColor
        flag 2 (0x4L): viewModel.isDataLoaded
        flag 3 (0x8L): viewModel.items
        flag 4 (0x10L): viewModel.viewModelDidFailOnDataFetch
        flag 5 (0x20L): viewModel.channelLogo
        flag 6 (0x40L): null
    flag mapping end*/
}
