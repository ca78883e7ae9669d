/*
 * Binds a feed row made of a ConstraintLayout root, a title MaterialButton and a RecyclerView grid
 * to a RowItemViewModel and a row count. Setters, and emissions from the view model's title and
 * items StateFlows, each set a bit in mDirtyFlags and request a rebind. executeBindings snapshots
 * the mask, recomputes only the value groups whose bits are set, and pushes them through binding
 * adapters: padding; title text, icon, visibility and click; the item list and overscroll; span
 * count; and item offsets. The class also listens for its three callbacks, answering offset
 * queries by id and forwarding title clicks.
 */
package dk.dr.radio.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.model.CollectionItemViewModel;
import dk.dr.radio.core.ui.model.RowItemViewModel;
import dk.dr.radio.generated.callback.ItemOffsetMapper;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.resource.DimensionResource;
import dk.dr.radio.resource.TextResource;
import dk.dr.radio.ui.component.PaddingResource;

import io.brivafen.mvvm.list.ItemViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FeedItemGridBindingImpl extends FeedItemGridBinding implements ItemOffsetMapper.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The offset mappers and the click listener are created in the constructor with ids 3, 2 and
     * 1. Those ids select the branch taken in the _internalCallback methods, so the numbers there
     * and here must match.
     */
    @Nullable
    private final OffsetBindingAdapters.ItemOffsetMapper mCallback79;
    @Nullable
    private final OffsetBindingAdapters.ItemOffsetMapper mCallback78;
    @Nullable
    private final View.OnClickListener mCallback77;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView2;
    /**
     * Low bits: 0x1 title flow emitted, 0x2 items flow emitted, 0x4 rows set, 0x8 view model set,
     * 0x10 invalidateAll. Higher bits are added only to the local copy inside executeBindings,
     * where they gate derived values.
     */
    private long mDirtyFlags = -1L;

    public FeedItemGridBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: slot 0 is the root ConstraintLayout, 1 is the title button and 2 is
        // the RecyclerView. The superclass is told two fields are observed: the title flow and the
        // items flow.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FeedItemGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (MaterialButton) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback79 = new ItemOffsetMapper(this, 3);
        mCallback77 = new OnClickListener(this, 1);
        mCallback78 = new ItemOffsetMapper(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 alone selects setOffsets in executeBindings, so the offset mappers are
            // installed only on a full pass like this one.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id BR.rows routes to rows and BR.viewModel to the view model. The Integer is unboxed, so a null rows
        // value throws NullPointerException.
        if (dk.dr.radio.BR.rows == variableId) {
            setRows((java.lang.Integer) variable);
        } else if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((RowItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRows(int rows) {
        this.mRows = rows;
        synchronized (this) {
            // Bit 0x4 reaches only the 0x14 mask, so a new row count reapplies the span count
            // without rereading the view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.rows);
        super.requestRebind();
    }

    public void setViewModel(@Nullable RowItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 falls in the 0x18, 0x19 and 0x1a masks, so a new view model refreshes
            // padding, title and items together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((StateFlow<CollectionItemViewModel.TitleItemViewModel>) object, fieldId);
            case 1:
                return onChangeViewModelItems((StateFlow<List<ItemViewModel>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(StateFlow<CollectionItemViewModel.TitleItemViewModel> ViewModelTitle, int fieldId) {
        // Field id 0 is the flow's value; bit 0x1 then refreshes only the title group (mask 0x19).
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(StateFlow<List<ItemViewModel>> ViewModelItems, int fieldId) {
        // Bit 0x2 refreshes only the items group (mask 0x1a): the list, the item binding and the
        // overscroll mode.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rows = mRows;
        // The fields are copied to locals once, so the whole pass uses one view model and one row
        // count.
        RowItemViewModel viewModel = mViewModel;
        PaddingResource viewModelPadding = null;
        DimensionResource paddingStart = null;
        DimensionResource paddingTop = null;
        DimensionResource paddingEnd = null;
        DimensionResource paddingBottom = null;
        boolean paddingStartNonNull = false;
        boolean paddingTopNonNull = false;
        boolean paddingEndNonNull = false;
        boolean paddingBottomNonNull = false;
        StateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = null;
        CollectionItemViewModel.TitleItemViewModel viewModelTitleGetValue = null;
        boolean viewModelTitleIsClickable = false;
        TextResource viewModelTitleContentDescription = null;
        TextResource viewModelTitleText = null;
        boolean viewModelTitleTextNonNull = false;
        Drawable viewModelTitleIsClickableIcon = null;
        CharSequence viewModelTitleContentDescriptionAsText = null;
        CharSequence viewModelTitleTextAsText = null;
        StateFlow<List<ItemViewModel>> viewModelItems = null;
        ItemBinding viewModelItemBinding = null;
        List<ItemViewModel> viewModelItemsGetValue = null;
        boolean viewModelItemsGetValueSizeInt1 = false;
        int viewModelItemsOverScrollMode = 0;

        // 0x1b is every low bit except 0x4, so a change to rows alone needs no view-model reads.
        if ((dirtyFlags & 0x1bL) != 0) {

            // Padding depends only on the view model itself, so it is recomputed for bit 0x8 or
            // 0x10.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.padding
                    viewModelPadding = viewModel.getPadding();
                }

                if (viewModelPadding != null) {
                    // read viewModel.padding.start
                    paddingStart = viewModelPadding.getStart();
                    // read viewModel.padding.top
                    paddingTop = viewModelPadding.getTop();
                    // read viewModel.padding.end
                    paddingEnd = viewModelPadding.getEnd();
                    // read viewModel.padding.bottom
                    paddingBottom = viewModelPadding.getBottom();
                }

                paddingStartNonNull = (paddingStart) != (null);
                paddingTopNonNull = (paddingTop) != (null);
                paddingEndNonNull = (paddingEnd) != (null);
                paddingBottomNonNull = (paddingBottom) != (null);

                // Each side records one of two extra bits. For example, a non-null top adds 0x40
                // and a null top adds 0x20; only the non-null bit later lets asPixels run for that
                // side.
                if ((dirtyFlags & 0x18L) != 0) {
                    // read paddingStart != null ? 0x100L : 0x80L
                    dirtyFlags |= ((paddingStartNonNull) ? (0x100L) : (0x80L));
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    // read paddingTop != null ? 0x40L : 0x20L
                    dirtyFlags |= ((paddingTopNonNull) ? (0x40L) : (0x20L));
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    // read paddingEnd != null ? 0x400L : 0x200L
                    dirtyFlags |= ((paddingEndNonNull) ? (0x400L) : (0x200L));
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    // read paddingBottom != null ? 0x10000L : 0x8000L
                    dirtyFlags |= ((paddingBottomNonNull) ? (0x10000L) : (0x8000L));
                }
            }

            // Title values are recomputed for 0x1 (title flow emitted), 0x8 or 0x10.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Slot 0 is re-registered on every title pass, so a new view model's title flow
                // replaces the old one as the source of onFieldChange with localFieldId 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }

                // With no title value, clickable stays false and text and description stay null;
                // this later hides the title and leaves it without an icon.
                if (viewModelTitleGetValue != null) {
                    // read viewModel.title.getValue().isClickable
                    viewModelTitleIsClickable = viewModelTitleGetValue.isClickable();
                    // read viewModel.title.getValue().getContentDescription()
                    viewModelTitleContentDescription = viewModelTitleGetValue.getContentDescription();
                    // read viewModel.title.getValue().getText()
                    viewModelTitleText = viewModelTitleGetValue.getText();
                }
                // A clickable title gets the right-arrow drawable, loaded from the button's own
                // context; otherwise the icon is null.
                if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.title.getValue().isClickable ? 0x4000L : 0x2000L
                    dirtyFlags |= ((viewModelTitleIsClickable) ? (0x4000L) : (0x2000L));
                }

                // read viewModel.title.getValue().isClickable ? AppCompatResources.getDrawable(title.getContext(), R.drawable.ic_arrow_right_small_24dp) : null
                viewModelTitleIsClickableIcon = ((viewModelTitleIsClickable) ? (AppCompatResources.getDrawable(this.title.getContext(), R.drawable.ic_arrow_right_small_24dp)) : (null));

                // read viewModel.title.getValue().getText() != null
                viewModelTitleTextNonNull = (viewModelTitleText) != (null);
                if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.title.getValue().getText() != null ? 0x40000L : 0x20000L
                    dirtyFlags |= ((viewModelTitleTextNonNull) ? (0x40000L) : (0x20000L));
                }

                // Both TextResources are resolved with the root view's context; a null resource
                // leaves the text or description null.
                if (viewModelTitleContentDescription != null) {
                    // read viewModel.title.getValue().getContentDescription().asText(getRoot().getContext())
                    viewModelTitleContentDescriptionAsText = viewModelTitleContentDescription.asText(getRoot().getContext());
                }

                if (viewModelTitleText != null) {
                    // read viewModel.title.getValue().getText().asText(getRoot().getContext())
                    viewModelTitleTextAsText = viewModelTitleText.asText(getRoot().getContext());
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Slot 1 follows the items flow; its emissions reach onFieldChange with
                // localFieldId 1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelItems);

                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    viewModelItemsGetValue = viewModelItems.getValue();
                }

                // read viewModel.items.getValue().size() > 1
                viewModelItemsGetValueSizeInt1 = ((viewModelItemsGetValue != null) ? (viewModelItemsGetValue.size()) : (0)) > (1);
                // A missing list counts as size 0, and only more than one item enables overscroll.
                // For example, 1 item gives OVER_SCROLL_NEVER and 3 items give
                // OVER_SCROLL_IF_CONTENT_SCROLLS.
                if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.items.getValue().size() > 1 ? 0x1000L : 0x800L
                    dirtyFlags |= ((viewModelItemsGetValueSizeInt1) ? (0x1000L) : (0x800L));
                }

                // read viewModel.items.getValue().size() > 1 ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER
                viewModelItemsOverScrollMode = ((viewModelItemsGetValueSizeInt1) ? (View.OVER_SCROLL_IF_CONTENT_SCROLLS) : (View.OVER_SCROLL_NEVER));
            }
        }

        // Pixel values default to 0 and are computed only when the matching non-null bit was added
        // above.
        float paddingTopPixels = 0;
        if ((dirtyFlags & 0x40L) != 0 && paddingTop != null) {
            // read paddingTop.asPixels(getRoot().getContext())
            paddingTopPixels = paddingTop.asPixels(getRoot().getContext());
        }
        float paddingEndPixels = 0;
        if ((dirtyFlags & 0x400L) != 0 && paddingEnd != null) {
            // read paddingEnd.asPixels(getRoot().getContext())
            paddingEndPixels = paddingEnd.asPixels(getRoot().getContext());
        }
        float paddingStartPixels = 0;
        if ((dirtyFlags & 0x100L) != 0 && paddingStart != null) {
            // read paddingStart.asPixels(getRoot().getContext())
            paddingStartPixels = paddingStart.asPixels(getRoot().getContext());
        }
        boolean viewModelTitleTextNotEmpty = false;
        // Bit 0x40000 was set only for non-null text; a null text takes the 0x20000 branch and is
        // never checked for emptiness.
        if ((dirtyFlags & 0x40000L) != 0) {
            // read !viewModel.title.getValue().getText().isEmpty()
            viewModelTitleTextNotEmpty = !((viewModelTitleText != null) ? (viewModelTitleText.isEmpty()) : (false));
        }
        float paddingBottomPixels = 0;
        if ((dirtyFlags & 0x10000L) != 0 && paddingBottom != null) {
            // read paddingBottom.asPixels(getRoot().getContext())
            paddingBottomPixels = paddingBottom.asPixels(getRoot().getContext());
        }

        float paddingTopValue = 0;
        float paddingStartValue = 0;
        float paddingEndValue = 0;
        float paddingBottomValue = 0;
        // Example: a padding with top set and bottom null gives top its asPixels value and bottom
        // 0, so the root's bottom padding is set to 0.
        if ((dirtyFlags & 0x18L) != 0) {
            // missing padding sides fall back to zero
            paddingTopValue = ((paddingTopNonNull) ? (paddingTopPixels) : (0));
            paddingStartValue = ((paddingStartNonNull) ? (paddingStartPixels) : (0));
            paddingEndValue = ((paddingEndNonNull) ? (paddingEndPixels) : (0));
            paddingBottomValue = ((paddingBottomNonNull) ? (paddingBottomPixels) : (0));
        }

        boolean viewModelTitleVisible = false;
        if ((dirtyFlags & 0x19L) != 0) {
            // the title is visible only with a non-empty text
            viewModelTitleVisible = ((viewModelTitleTextNonNull) ? (viewModelTitleTextNotEmpty) : (false));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // The sides go to different views: bottom on the root, start and end on the
            // RecyclerView, top on the title. The title's layout margins reuse the start and end
            // values, converted back to DimensionResource.
            ViewBindingAdapter.setPaddingBottom(this.mboundView0, paddingBottomValue);
            ViewBindingAdapter.setPaddingStart(this.mboundView2, paddingStartValue);
            ViewBindingAdapter.setPaddingEnd(this.mboundView2, paddingEndValue);
            ViewBindingAdapter.setPaddingTop(this.title, paddingTopValue);
            ViewBindingAdapterKt.setOnLayoutMargins(this.title, null, null, null, null,
                    ConvertersKt.convertPixelsToDimensionResource(paddingStartValue), null,
                    ConvertersKt.convertPixelsToDimensionResource(paddingEndValue));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The overscroll call is skipped below API level 9.
            if (getBuildSdkInt() >= 9) {
                this.mboundView2.setOverScrollMode(viewModelItemsOverScrollMode);
            }
            // Hands the item binding and current list to the adapter; with no view model, both are
            // null.
            AdapterBindingAdapters.setAdapter(this.mboundView2, viewModelItemBinding, viewModelItemsGetValue, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // rows is the grid span count, and it is also the divisor that offset callback 2 reads
            // at call time.
            RecyclerViewBindingAdapterKt.spanCount(this.mboundView2, rows);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only invalidateAll (0x10) reaches here, so the mappers are installed on full passes
            // and not on ordinary updates.
            OffsetBindingAdapters.setOffsets(this.mboundView2, null, null, mCallback79, mCallback78);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            MaterialButtonBindingAdapterKt.bindIcon(this.title, viewModelTitleIsClickableIcon);
            TextViewBindingAdapter.setText(this.title, viewModelTitleTextAsText);
            // The clickable flag and mCallback77 go to the same adapter; the click path rereads
            // the title when it fires.
            ViewBindingAdapterKt.setOnClickListener(this.title, null, null, viewModelTitleIsClickable, mCallback77);
            VisibilityBindingAdapters.setVisibleTransitions(this.title, viewModelTitleVisible, null, null, null, null);
            // The content description is applied only from API level 4.
            if (getBuildSdkInt() >= 4) {
                this.title.setContentDescription(viewModelTitleContentDescriptionAsText);
            }
        }
    }

    // callback impls
    @Override
    public final DimensionResource _internalCallbackInvoke12345678(int sourceId, RecyclerView.Adapter adapter, int position) {
        // sourceId 2 is mCallback78 and 3 is mCallback79; any other id returns null.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                // rows
                int rows = mRows;

                // Example with rows 3 and five items: positions 0 and 3 start a row and get
                // DimensionResource.ZERO, while positions 1, 2 and 4 get keyline_24. A lone item
                // gets keyline_24 even at position 0. rows must be non-zero, or position % rows
                // throws ArithmeticException. A null adapter returns null.
                if (adapter != null) {
                    // a single item, or any item not starting a row, gets the keyline offset
                    if (adapter.getItemCount() == 1) {
                        return DimensionResource.Companion.fromPixels(this.mboundView2.getResources().getDimension(R.dimen.keyline_24));
                    }
                    if (position % rows != 0) {
                        return DimensionResource.Companion.fromPixels(this.mboundView2.getResources().getDimension(R.dimen.keyline_24));
                    }
                    return DimensionResource.ZERO;
                }
                return null;
            }
            case 3: {
                // Callback 3 ignores the adapter and position and always returns keyline_24.
                return DimensionResource.Companion.fromPixels(this.mboundView2.getResources().getDimension(R.dimen.keyline_24));
            }
        }
        return null;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        RowItemViewModel viewModel = mViewModel;

        // sourceId is not checked, since mCallback77 is the only click callback. The title is read
        // from the view model at click time, so the current onClick runs even if no rebind has
        // happened since the title changed. Any null along the chain makes the click do nothing.
        if (viewModel != null) {
            // read viewModel.title
            StateFlow<CollectionItemViewModel.TitleItemViewModel> viewModelTitle = viewModel.getTitle();
            if (viewModelTitle != null) {
                // read viewModel.title.getValue()
                CollectionItemViewModel.TitleItemViewModel viewModelTitleGetValue = viewModelTitle.getValue();
                if (viewModelTitleGetValue != null) {
                    // read viewModel.title.getValue().onClick
                    Function0<Unit> viewModelTitleOnClick = viewModelTitleGetValue.getOnClick();
                    if (viewModelTitleOnClick != null) {
                        viewModelTitleOnClick.invoke();
                    }
                }
            }
        }
    }
}
