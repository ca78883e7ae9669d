package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.BR;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.ui.search.category.ordered.CategoryOrderedItemsViewModel;

/**
 * The ordered category list: back button and title from the view model; the fragment sets up the
 * list itself.
 */
public class CategoryOrderedItemsScreenBindingImpl extends CategoryOrderedItemsScreenBinding implements OnClickListener.Listener {

    @NonNull
    private final View mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;

    public CategoryOrderedItemsScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private CategoryOrderedItemsScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        this.backBtn.setTag(null);
        this.recyclerView.setTag(null);
        this.titleAsToolbar.setTag(null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            setViewModel((CategoryOrderedItemsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CategoryOrderedItemsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryOrderedItemsViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            this.backBtn.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleAsToolbar, viewModel != null ? viewModel.getCategoryTitle() : null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        CategoryOrderedItemsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onNavigateBack();
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
