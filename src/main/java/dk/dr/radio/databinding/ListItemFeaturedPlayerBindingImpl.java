/*
 * Binds one featured-player list item, keeping seven views from its layout and writing variable
 * values into them. Each setter stores its value, sets its own bit in mDirtyFlags under the lock
 * and requests a rebind. executeBindings later takes the flags, clears them and updates only the
 * views whose inputs changed. Bit 0x400 from invalidateAll makes every section run, and the
 * constructor calls it so the first pass fills all views. Bits from 0x800 upward are set only
 * inside executeBindings, to record which way a null or empty check went.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemFeaturedPlayerBindingImpl extends ListItemFeaturedPlayerBinding  {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ListItemFeaturedPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 7 views into an array. Indices 2 to 6 go to the superclass
        // fields, and 0 and 1 are kept here. Because both sIncludes and sViewsWithIds are null,
        // there are no included layouts and no views found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemFeaturedPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The tags on the mapped views are cleared, and setRootTag then ties the root view to this
        // binding.
        this.equalizer.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.queueButton.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // This sets the full-rebind bit, so the first executeBindings writes every view even
        // before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, which drops any pending bits; 0x400 on
                // its own already makes every section of executeBindings run.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending binding, whether it came from a setter or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id chooses the setter, and an unknown id returns false without changing anything.
        // Ids 37 and 41 unbox to boolean, so passing null for them throws NullPointerException.
        if (37 == variableId) {
            setInPlayer((boolean) variable);
        }
        else if (31 == variableId) {
            setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
        }
        else if (56 == variableId) {
            setOnIconClickListener((android.view.View.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (33 == variableId) {
            setImageId((java.lang.String) variable);
        }
        else if (41 == variableId) {
            setIsPlaying((boolean) variable);
        }
        else if (87 == variableId) {
            setTitleResource((dk.dr.radio.resource.TextResource) variable);
        }
        else if (32 == variableId) {
            setImageBlurHash((java.lang.String) variable);
        }
        else if (52 == variableId) {
            setOnBackgroundClickListener((android.view.View.OnClickListener) variable);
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
     * Every setter except setIgnored follows this pattern: store the value, OR its bit (for
     * example 0x1 here), notify listeners with its id, then request a rebind.
     */
    public void setInPlayer(boolean InPlayer) {
        this.mInPlayer = InPlayer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    /**
     * setIgnored only stores the value. It sets no dirty bit and requests no rebind, and
     * executeBindings never reads mIgnored.
     */
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }
    public void setOnIconClickListener(@Nullable android.view.View.OnClickListener OnIconClickListener) {
        this.mOnIconClickListener = OnIconClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ContentDescriptionResource) {
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setImageId(@Nullable java.lang.String ImageId) {
        this.mImageId = ImageId;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public void setIsPlaying(boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setTitleResource(@Nullable dk.dr.radio.resource.TextResource TitleResource) {
        this.mTitleResource = TitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    public void setImageBlurHash(@Nullable java.lang.String ImageBlurHash) {
        this.mImageBlurHash = ImageBlurHash;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setOnBackgroundClickListener(@Nullable android.view.View.OnClickListener OnBackgroundClickListener) {
        this.mOnBackgroundClickListener = OnBackgroundClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public void setSubtitleResource(@Nullable dk.dr.radio.resource.TextResource SubtitleResource) {
        this.mSubtitleResource = SubtitleResource;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs while the views
            // are being bound therefore sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean inPlayer = mInPlayer;
        android.view.View.OnClickListener onIconClickListener = mOnIconClickListener;
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        java.lang.String imageId = mImageId;
        boolean isPlaying = mIsPlaying;
        dk.dr.radio.resource.TextResource titleResource = mTitleResource;
        java.lang.String imageBlurHash = mImageBlurHash;
        android.view.View.OnClickListener onBackgroundClickListener = mOnBackgroundClickListener;
        dk.dr.radio.resource.TextResource subtitleResource = mSubtitleResource;

        int backgroundColor = 0;
        boolean contentDescriptionResourceIsNull = false;
        java.lang.CharSequence contentDescriptionResourceAsTextGetRoot1Context = null;
        boolean contentDescriptionResourceIsEmpty = false;
        java.lang.CharSequence titleResourceAsTextGetRoot0Context = null;
        java.lang.CharSequence subtitleResourceAsTextGetRoot2Context = null;
        int importantForAccessibility = 0;

        // Mask 0x401 means inPlayer changed or a full rebind is pending. When inPlayer is true,
        // the colour comes from the theme attribute. When it is false, backgroundColor stays 0 and
        // is later turned into a drawable of colour 0.
        if ((dirtyFlags & 0x401L) != 0) {
                if ((dirtyFlags & 0x401L) != 0) {
                        if(inPlayer) {
                                dirtyFlags |= 0x4000L;
                        } else {
                                dirtyFlags |= 0x2000L;
                        }
                }
                // temporary surface colour while shown in the player, transparent otherwise
                if(inPlayer) {
                   backgroundColor = dk.dr.radio.resource.ColorResource.fromThemeRes(dk.dr.radio.R.attr.colorDRSurfaceTemporary).asColor(getRoot().getContext());
                }
        }
        // A null resource is recorded here so that it can count as empty further down. A non-null
        // resource is resolved to text against the root view's context.
        if ((dirtyFlags & 0x408L) != 0) {

                contentDescriptionResourceIsNull = (contentDescriptionResource) == (null);
            if ((dirtyFlags & 0x408L) != 0) {
                if(contentDescriptionResourceIsNull) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }
                if (contentDescriptionResource != null) {
                    contentDescriptionResourceAsTextGetRoot1Context = contentDescriptionResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x440L) != 0) {
                if (titleResource != null) {
                    titleResourceAsTextGetRoot0Context = titleResource.asText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x600L) != 0) {
                if (subtitleResource != null) {
                    subtitleResourceAsTextGetRoot2Context = subtitleResource.asText(getRoot().getContext());
                }
        }
        // Bit 0x800 is set above only when the resource is not null, so isEmpty is never called on
        // null.
        if ((dirtyFlags & 0x800L) != 0) {
                if (contentDescriptionResource != null) {
                    contentDescriptionResourceIsEmpty = contentDescriptionResource.isEmpty();
                }
        }
        if ((dirtyFlags & 0x408L) != 0) {
                // For example, a null or empty description leaves importantForAccessibility at 0
                // (auto), while a non-empty one sets it to 2, which is
                // View.IMPORTANT_FOR_ACCESSIBILITY_NO.
                if (contentDescriptionResourceIsNull) {
                    contentDescriptionResourceIsEmpty = true;
                }
            if ((dirtyFlags & 0x408L) != 0) {
                if(contentDescriptionResourceIsEmpty) {
                        dirtyFlags |= 0x10000L;
                } else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // when the container carries a content description, the texts are hidden from accessibility
            if(!contentDescriptionResourceIsEmpty) {
                importantForAccessibility = 2;
            }
        }
        // No variable feeds the equalizer's colour filter, so it is applied only on a full rebind,
        // using the theme's primary icon colour.
        if ((dirtyFlags & 0x400L) != 0) {

            dk.dr.radio.databinding.LottieAnimationViewBindingAdapterKt.setColorFilter(this.equalizer, dk.dr.radio.databinding.ConvertersKt.convertColorToColorResource(dk.dr.radio.resource.ColorResource.fromThemeRes(dk.dr.radio.R.attr.colorDRIconPrimary).asColor(getRoot().getContext())));
        }
        if ((dirtyFlags & 0x420L) != 0) {

            // Only an isPlaying change (0x20) or a full rebind reaches this call.
            dk.dr.radio.databinding.LottieAnimationViewBindingAdapterKt.setLottieAutoPlayer(this.equalizer, isPlaying);
        }
        if ((dirtyFlags & 0x401L) != 0) {

            // These four updates share the inPlayer bit. The equalizer and mboundView1 follow
            // inPlayer through setVisibleTransitions, and the queue button follows it through
            // setInvisibleTransitions.
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.equalizer, inPlayer, null, null, null, null);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.mboundView1, inPlayer, null, null, null, null);
            dk.dr.radio.databinding.VisibilityBindingAdapters.setInvisibleTransitions(this.queueButton, inPlayer, null, null, null, null);
        }
        if ((dirtyFlags & 0x404L) != 0) {

            // The equalizer and the queue button share one icon click listener, so both are
            // updated whenever it changes.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.equalizer, null, null, null, onIconClickListener);
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.queueButton, null, null, null, onIconClickListener);
        }
        if ((dirtyFlags & 0x490L) != 0) {

            // Mask 0x490 covers imageId, imageBlurHash and a full rebind. Both values are always
            // passed together, so a change to either one reloads the image using both.
            dk.dr.radio.databinding.ImageViewBindingAdapterKt.setRemoteImageId(this.image, imageId, null, null, null, null, imageBlurHash, null, null);
        }
        if ((dirtyFlags & 0x408L) != 0) {

                // The SDK checks guard the platform calls: setContentDescription needs API 4 and
                // setImportantForAccessibility needs API 16.
                if (getBuildSdkInt() >= 4) {
                    this.mboundView0.setContentDescription(contentDescriptionResourceAsTextGetRoot1Context);
                }
                if (getBuildSdkInt() >= 16) {
                    this.subtitle.setImportantForAccessibility(importantForAccessibility);
                    this.title.setImportantForAccessibility(importantForAccessibility);
                }
        }
        if ((dirtyFlags & 0x500L) != 0) {

            // The background click listener goes on the root ConstraintLayout and changes with bit
            // 0x100.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, onBackgroundClickListener);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // A null subtitle or title resource leaves the resolved text null, and that null is
            // still written to the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleResourceAsTextGetRoot2Context);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleResourceAsTextGetRoot0Context);
        }
    }
    // dirty flag: one bit per variable (0x1 to 0x200), 0x400 forces a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
