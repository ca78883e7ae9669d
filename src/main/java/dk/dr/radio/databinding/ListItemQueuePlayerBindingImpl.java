/*
 * Binds a list row built from a constraint-layout root that holds a checkbox, an image, a drag
 * indicator, a title and a subtitle. Each setter stores its value, sets its own bit in mDirtyFlags
 * under the object's lock, notifies property listeners and asks for a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. Text
 * resources become text through the root view's context. The content description also decides
 * whether the title and subtitle are exposed to accessibility services separately.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class ListItemQueuePlayerBindingImpl extends ListItemQueuePlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the drag indicator is looked up by id; mapBindings puts it in slot 5 of the
        // six-slot array, and the constructor passes that slot to the base class as the second
        // ImageView.
        sViewsWithIds.put(R.id.drag__indicator, 5);
    }
    // views
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemQueuePlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills 6 slots: slot 0 is the root, kept as
        // mboundView0, and slots 1 to 5 go to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemQueuePlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable field slots, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings read to find these views. setRootTag then links
        // root back to this binding, and invalidateAll schedules the first full bind.
        this.checkbox.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x100 is the full-refresh bit, and every update block
                // in executeBindings tests it, either directly or through the 0x200 bit derived
                // from it, so one pass rebinds every view.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until the next executeBindings clears
            // the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a value by its numeric id to the matching setter. An id this layout does not use
        // returns false, so the caller can tell it was not applied. A value of the wrong type
        // throws ClassCastException, and id 9 needs a non-null Boolean because setChecked takes a
        // primitive boolean.
        boolean variableSet = true;
        if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (13 == variableId) {
            setContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (87 == variableId) {
            setTitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (55 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (54 == variableId) {
            setOnCheckedChangedListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (9 == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (36 == variableId) {
            setImageUri((android.net.Uri) variable);
        }
        else if (79 == variableId) {
            setSubtitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item without setting a dirty bit or requesting a rebind, so executeBindings does
     * not react to it.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    /**
     * Bit 0x2 marks the content description. requestRebind schedules executeBindings instead of
     * touching views here, so setters called before the next frame are applied in one pass.
     */
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ContentDescriptionResource) {
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives only the title text.
     */
    public void setTitleResource(@Nullable dk.dr.radio.resource.TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    /**
     * Bit 0x8 makes the next pass re-attach the row's click listener.
     */
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    /**
     * Bit 0x10. The checkbox block also runs on 0x20, so the listener and the checked state reach
     * the adapter in the same call.
     */
    public void setOnCheckedChangedListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnCheckedChangedListener) {
        this.mOnCheckedChangedListener = OnCheckedChangedListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    /**
     * Bit 0x20 marks the checked state for the checkbox block.
     */
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x40 re-applies the image URI on the next pass.
     */
    public void setImageUri(@Nullable android.net.Uri ImageUri) {
        this.mImageUri = ImageUri;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Bit 0x80 drives only the subtitle text.
     */
    public void setSubtitleResource(@Nullable dk.dr.radio.resource.TextResource SubtitleResource) {
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock. A setter that runs during
        // this pass therefore marks a bit for the next pass instead of being lost. Each block
        // below runs only when one of its bits is set.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        dk.dr.radio.resource.TextResource titleResource = mTitleResource;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        android.widget.CompoundButton.OnCheckedChangeListener onCheckedChangedListener = mOnCheckedChangedListener;
        boolean checked = mChecked;
        android.net.Uri imageUri = mImageUri;
        dk.dr.radio.resource.TextResource subtitleResource = mSubtitleResource;

        boolean contentDescriptionResourceIsNull = false;
        java.lang.CharSequence contentDescriptionResourceAsText = null;
        int androidImportantForAccessibilityNoImportantForAccessibilityAuto = 0;
        java.lang.CharSequence titleResourceAsText = null;
        java.lang.CharSequence subtitleResourceAsText = null;
        boolean contentDescriptionResourceIsEmpty = false;
        java.lang.String androidResourcesGetStringROStringPlayEpisode = null;

        // Runs when the content description changed or on a full refresh. It derives 0x200 for a
        // present resource (0x400 for null), so the emptiness check below runs only for a real
        // resource. A null resource yields null text.
        if ((dirtyFlags & 0x102L) != 0) {
                contentDescriptionResourceIsNull = (contentDescriptionResource) == (null);
            if((dirtyFlags & 0x102L) != 0) {
                if(contentDescriptionResourceIsNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read contentDescriptionResource
                contentDescriptionResourceAsText = (contentDescriptionResource) != (null) ? contentDescriptionResource.asText(getRoot().getContext()) : null;
        }
        // A null title or subtitle resource yields null text, which setText below applies as is.
        if ((dirtyFlags & 0x104L) != 0) {
                // read titleResource
                titleResourceAsText = (titleResource) != (null) ? titleResource.asText(getRoot().getContext()) : null;
        }
        if ((dirtyFlags & 0x180L) != 0) {
                // read subtitleResource
                subtitleResourceAsText = (subtitleResource) != (null) ? subtitleResource.asText(getRoot().getContext()) : null;
        }
        // isEmpty is called only on a non-null resource, reached through the 0x200 bit set above.
        if ((dirtyFlags & 0x200L) != 0) {
                // read contentDescriptionResource.isEmpty()
                contentDescriptionResourceIsEmpty = (contentDescriptionResource != null) ? contentDescriptionResource.isEmpty() : false;
        }

        // Example: setContentDescriptionResource(null) sets 0x2, so this pass sees 0x102. isNull
        // is true, 0x400 is set, the text is null, isEmpty is forced true and importance becomes
        // 0. A non-null resource whose isEmpty() is false gives importance 2 instead.
        if ((dirtyFlags & 0x102L) != 0) {
                // a missing content description counts as empty
                if (contentDescriptionResourceIsNull) {
                        contentDescriptionResourceIsEmpty = true;
                }
            if((dirtyFlags & 0x102L) != 0) {
                dirtyFlags |= contentDescriptionResourceIsEmpty ? 0x1000L : 0x800L;
            }
                // the texts are left out of accessibility (2) when the row has its own description, otherwise auto (0)
                androidImportantForAccessibilityNoImportantForAccessibilityAuto = !contentDescriptionResourceIsEmpty ? 2 : 0;
        }

        // Runs when the checked value (0x20), its listener (0x10) or a full refresh is dirty,
        // handing both values to the adapter in one call.
        if ((dirtyFlags & 0x130L) != 0) {
                CompoundButtonBindingAdapterKt.setListeners(this.checkbox, checked, onCheckedChangedListener, null, true);
        }
        // The URI, null included, is passed to the adapter unchanged.
        if ((dirtyFlags & 0x140L) != 0) {
            ImageViewBindingAdapterKt.setRemoteUri(this.image, imageUri);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            // setContentDescription exists from API 4 and setImportantForAccessibility from API
            // 16, hence the build-version checks.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(contentDescriptionResourceAsText);
            }
            if (ViewDataBinding.getBuildSdkInt() >= 16) {
                this.subtitle.setImportantForAccessibility(androidImportantForAccessibilityNoImportantForAccessibilityAuto);
                this.title.setImportantForAccessibility(androidImportantForAccessibilityNoImportantForAccessibilityAuto);
            }
        }
        // The play-episode label depends on no variable, so it is looked up and applied only on a
        // full refresh, such as the one the constructor triggers. The checkbox id is passed along
        // with it.
        if ((dirtyFlags & 0x100L) != 0) {
                androidResourcesGetStringROStringPlayEpisode = this.mboundView0.getResources().getString(R.string.accessibility_play_episode);
            ViewBindingAdapterKt.setAccessibilityLabels(this.mboundView0, ConvertersKt.convertCharSequenceToResource(androidResourcesGetStringROStringPlayEpisode), null, null, R.id.checkbox, null);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // The listener goes on the whole row, not on a child view. A null listener is passed
            // through unchanged.
            ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, onClickListener);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleResourceAsText);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleResourceAsText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
